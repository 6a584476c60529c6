package com.calbefen.view.detail;

import com.calbefen.model.show.Drama;
import com.calbefen.util.StringUtils;

public class DramaDetailBottomHelper {

    public static final String TAG = "DramaDetailBottomHelper";

    public interface IStatus {
        int NORMAL = 0;
        // No set time, Not remind and Not countdown
        int NNN = 1;
        // Not set time, remind and not countdown
        int NYN = 2;
        // set time, not remind and not countdown
        int YNN = 3;
        // set time, remind and not countdown
        int YYN = 4;
        // set time, not remind and countdown
        int YNY = 5;
        // set time, remind and countdown
        int YYY = 6;
    }

    /**
     * Empty or null saleTime gives false; otherwise it must parse as a long in the same unit as
     * curTime.
     */
    public static boolean hasOverSaleTime(String saleTime, long curTime) {
        return StringUtils.isNotEmpty(saleTime) && Long.parseLong(saleTime) <= curTime;
    }

    /**
     * True only once a non-empty countdown time is at or before systemTime; a future countdown
     * counts as not set. Non-numeric text throws NumberFormatException.
     */
    public static boolean hasSetCountDown(String countdownTime, long systemTime) {
        return !StringUtils.isEmpty(countdownTime) && Long.valueOf(countdownTime) <= systemTime;
    }

    public static boolean hasSetSaleTime(String saleTime) {
        return !StringUtils.isEmpty(saleTime);
    }

    public static int viewStatus(Drama drama) {
        if (drama == null) {
            return IStatus.NORMAL;
        }

        Drama.SaleRemindVO saleRemindVO = drama.getSaleRemindVO();
        if (saleRemindVO == null) {
            return IStatus.NORMAL;
        }
        String saleTime = saleRemindVO.getOnSaleTime();
        int needRemind = saleRemindVO.getNeedRemind();
        String countdownTime = saleRemindVO.getCountdownTime();
        // Checked first, so a sale time already reached returns NORMAL whatever the remind or
        // countdown flags say.
        if (hasOverSaleTime(saleTime, drama.curTime)) {
            return IStatus.NORMAL;
        } else
            if (!hasSetSaleTime(saleTime) && hasSetSaleRemind(needRemind) && !hasSetCountDown(countdownTime, drama.curTime)) {
                return IStatus.NYN;
            } else {
                if (hasSetSaleTime(saleTime) && !hasSetSaleRemind(needRemind) && !hasSetCountDown(countdownTime, drama.curTime)) {
                    return IStatus.YNN;
                } else {
                    if (hasSetSaleTime(saleTime) && hasSetSaleRemind(needRemind) && !hasSetCountDown(countdownTime, drama.curTime)) {
                        return IStatus.YYN;
                    } else {
                        if (hasSetSaleTime(saleTime) && !hasSetSaleRemind(needRemind) && hasSetCountDown(countdownTime, drama.curTime)) {
                            return IStatus.YNY;
                        } else {
                            if (hasSetSaleTime(saleTime) && hasSetSaleRemind(needRemind) && hasSetCountDown(countdownTime, drama.curTime)) {
                                return IStatus.YYY;
                            }
                        }
                    }
                }
            }
        // Any combination not matched above, such as no sale time without remind, ends here as
        // NORMAL.
        return IStatus.NORMAL;
    }

    /**
     * Any non-zero value, negative included, counts as a set remind.
     */
    public static boolean hasSetSaleRemind(int needRemind) {
        return needRemind != 0;
    }

}
