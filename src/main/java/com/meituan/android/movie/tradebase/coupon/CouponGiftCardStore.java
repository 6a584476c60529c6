package com.meituan.android.movie.tradebase.coupon;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.movie.tradebase.common.ActivityDelegate;
import com.meituan.android.movie.tradebase.common.Host;

/**
 * Its only member with a body is the static helper. The constructor passes a null host to
 * ActivityDelegate.
 */
public abstract class CouponGiftCardStore extends ActivityDelegate<Host> implements CouponCallback {


    protected CouponGiftCardStore() {
        super(null);
    }

    /**
     * Removes the stored gift card entry. The contains check skips opening an editor when there is
     * nothing to remove. apply() writes to disk asynchronously.
     */
    public static void clearGiftCard(Context context) {
        SharedPreferences sp = context.getSharedPreferences("gift_card_info", Context.MODE_PRIVATE);

        if (sp.contains("gift_card")) {
            sp.edit().remove("gift_card").apply();
        }
    }
}
