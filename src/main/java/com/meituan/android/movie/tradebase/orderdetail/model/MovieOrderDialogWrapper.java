package com.meituan.android.movie.tradebase.orderdetail.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Map;

@Keep
public class MovieOrderDialogWrapper implements Serializable {
    public static final int MOVIE_ORDER_DIALOG_TYPE_FIRST = 1;
    public static final int MOVIE_ORDER_DIALOG_TYPE_CARD = 2;
    public static final int MOVIE_ORDER_DIALOG_TYPE_ACTIVITY = 3;
    public boolean success;
    /**
     * May be null; check success and data before reading.
     */
    public MovieOrderDialogData data;

    @Keep
    public static class MovieOrderDialogData implements Serializable {
        public long movieOrderId;

        /**
         * 模板kind
         */
        public int templateNo;
        public String title;
        public String subDesc;
        public String desc;
        public String img;
        public String confirmBtnUrl;
        public String confirmBtnText;
        public ReportedData reportedData;
    }

    @Keep
    public static class ReportedData implements Serializable {
        public String viewBid;
        public String clickBid;
        public String category;
        public String cid;
        /**
         * Values are boxed Longs, so an entry may be null.
         */
        public Map<String, Long> valLab;
    }
}
