package com.meituan.android.movie.tradebase.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * One row of the order list. orderType takes the ORDER_TYPE_ codes and payStatus takes the
 * PAY_STATUS_ codes.
 */
@Keep
public class MovieOrderListItem implements Serializable {

    public static final int PAY_STATUS_UNPAID = 0;
    public static final int PAY_STATUS_PAID = 1;

    /**
     * Type codes are not contiguous (1, 2, 5, 6, 7, 8, 9, 13), so don't use them as indexes or
     * ranges.
     */
    public static final int ORDER_TYPE_SEAT = 1;
    public static final int ORDER_TYPE_DISCOUNT_CARD = 2;
    public static final int ORDER_TYPE_DEAL = 5;
    public static final int ORDER_TYPE_MOVIE_COUPON = 8;
    public static final int ORDER_TYPE_VOD = 13;

    public static final int ORDER_TYPE_SHOW = 6;
    public static final int ORDER_TYPE_MERCHANDISE = 7;
    public static final int ORDER_TYPE_GROUP_PURCHASE_SHOW_TICKET = 9;

    /**
     * Filter tab codes run from 0 to 4. 0 means all orders.
     */
    public static final int FILTER_STATUS_ALL = 0;
    public static final int FILTER_STATUS_UNUSED = 1;
    public static final int FILTER_STATUS_UNPAID = 2;
    public static final int FILTER_STATUS_UNREVIEWED = 3;
    public static final int FILTER_STATUS_REFUNDED = 4;

    public long orderId;
    public long orderTime;
    public int orderType;
    public int payStatus;
    public long validTime;
    public String price;
    public String pic;
    public ButtonInfo title;
    public List<String> infos;
    public List<ButtonInfo> bottomButtons;
    public ButtonInfo contentButton;
    public String orderStatus;
    public long remainingPayTime;
    public String detailUrl;
    public boolean migrateSuccess;
    public boolean canDelete;

    @Keep
    public static class ButtonInfo implements Serializable {
        public String text;
        public String actionUrl;
        public int style;
    }

    /**
     * These are source-only markers with no value list, so nothing checks which ints are passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Filter {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PayStatus {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderType {
    }

}
