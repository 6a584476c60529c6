/*
 * Maps a drama's sale-remind data to the buy-button state numbers: the status picks the group, a
 * non-empty onSaleTime picks the timed variant, and needRemind 1 adds the reminder.
 */
package com.calrevex.activity.drama.detail;

import android.text.TextUtils;

import com.calrevex.model.drama.Drama;

/**
 * Picks the buy-button state of a drama that is not freely on sale yet, from its sale-remind data
 * (see DramaDetailBottomView.updateBuyButton):
 * 1 coming soon, 2 coming soon with a sale reminder, 3 coming at a known time, 4 the same with a
 * reminder, 5 pre-sale at a known time, 6 the same with a reminder; 0 when the sale-remind data
 * does not decide it and the sellstate rules apply.
 */
public class SaleStateResolver {
    /**
     * onSaleStatus of a drama whose sale has not started.
     */
    public static final String STATUS_NOT_ON_SALE = "1";
    /**
     * onSaleStatus of a drama in pre-sale (booking).
     */
    public static final String STATUS_PRE_SALE = "2";

    public static int resolve(Drama drama) {
        // Missing drama or sale-remind data leaves the choice to the sellstate rules.
        if (drama == null || drama.getSaleRemindVO() == null) {
            return 0;
        }
        Drama.SaleRemindVO vo = drama.getSaleRemindVO();
        // Only exactly 1 counts as wanting a reminder.
        boolean remind = vo.getNeedRemind() == 1;
        boolean hasTime = !TextUtils.isEmpty(vo.getOnSaleTime());
        if (STATUS_NOT_ON_SALE.equals(vo.getOnSaleStatus())) {
            if (!hasTime) {
                return remind ? 2 : 1;
            }
            return remind ? 4 : 3;
        }
        // Pre-sale without a sale time, and any other status, gives 0; for example status 2 with a
        // time set and needRemind 0 gives 5.
        if (STATUS_PRE_SALE.equals(vo.getOnSaleStatus()) && hasTime) {
            return remind ? 6 : 5;
        }
        return 0;
    }
}
