package com.meituan.android.movie.tradebase.seat.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Price breakdown. It is shown only when display is true and detail is non-empty.
 */
@Keep
public class MovieSeatPriceDetail implements Serializable {

    public MovieSeatPriceDetailItem[] detail;
    public String originPrice;
    public boolean display;

    @Keep
    public static class MovieSeatPriceDetailItem implements Serializable {
        public String desc[];
        public String price;

        /**
         * Joins the lines with newlines and no trailing newline, e.g. {"a","b"} gives "a\nb". A
         * null or empty desc gives "".
         */
        public String getDesc() {
            if (desc == null) {
                return "";
            }

            StringBuilder builder = new StringBuilder();
            for (String item : desc) {
                builder.append(item).append('\n');
            }

            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }

            return builder.toString();
        }
    }
}
