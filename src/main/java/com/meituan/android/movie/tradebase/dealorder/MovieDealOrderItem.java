package com.meituan.android.movie.tradebase.dealorder;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class MovieDealOrderItem implements Serializable {
    /**
     * Status constants for different fields share numbers. For example, 2 means consumed, rated or
     * refunding depending on which field holds it.
     */
    public static final int ORDER_TYPE_DEAL = 5;
    public static final int ORDER_TYPE_SHOW_GROUP = 9;
    public static final int STATUS_CONSUMED = 2;
    public static final int STATUS_CONSUME_UNKOWN = 0;
    public static final int STATUS_PAIED = 1;
    public static final int STATUS_RATED = 2;
    public static final int STATUS_RATE_UNKOWN = 0;
    public static final int STATUS_REFUNDED = 3;
    public static final int STATUS_REFUNDING = 2;
    public static final int STATUS_REFUND_ALLOW = 1;
    public static final int STATUS_REFUND_UNALIIOW = 0;
    public static final int STATUS_UNCONSUME = 1;
    public static final int STATUS_UNPAY = 0;
    public static final int STATUS_UNRATE = 1;
    public int commentStatus;
    /**
     * The id is read from the JSON key "id", "orderId" or "oid".
     */
    @SerializedName(alternate = {"orderId", "oid"}, value = "id")
    public long id;
    @SerializedName("pic")
    public String imageUrl;
    public String info1;
    public String info2;
    public String info3;
    public long orderTime;
    public int orderType;
    public int payStatus;
    public long payTime;
    @SerializedName("bottom")
    public String price;
    public String refundJumpUrl;
    public int refundStatus;
    public String remind;
    public String title;
    public int useStatus;

    /**
     * Checks run in priority order: used (100), then refunding or refunded (400), then unpaid
     * (200), else -1. So useStatus 0, refundStatus 2, payStatus 0 yields 400, not 200.
     */
    public int getOrderStatus() {
        if (this.useStatus == 1) {
            return 100;
        }
        if (this.refundStatus == STATUS_REFUNDED || this.refundStatus == STATUS_REFUNDING) {
            return 400;
        }
        return this.payStatus == STATUS_UNPAY ? 200 : -1;
    }
}
