package com.meituan.android.movie.tradebase.seatorder.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class RedEnvelopDraw implements Serializable {

    public int drawStatus;
    public String notice;
    public String drawMessage;
    public List<RedEnvelopCoupon> bonusCouponList;

    /**
     * Only status 1 counts as drawn; any other value, including the default 0 when the field is
     * absent, reads as not drawn.
     */
    public boolean isDraw() {
        return drawStatus == 1;
    }

    @Keep
    public static class RedEnvelopCoupon implements Serializable {

        public int value;
        public String valueDesc;
        public String iconUrl;
        public String title;
        public List<String> limitDesc;
        public int valueType;

        /**
         * valueType 为 1 时返回数值，否则返回 valueDesc
         */
        public String getValue() {
            // For any valueType other than 1 the numeric value is ignored and valueDesc is
            // returned as is, which may be null.
            if(valueType == 1) {
               return String.valueOf(value);
            } else {
                return valueDesc;
            }

        }

    }
}
