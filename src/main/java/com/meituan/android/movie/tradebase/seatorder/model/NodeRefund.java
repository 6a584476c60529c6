package com.meituan.android.movie.tradebase.seatorder.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 退款
 */
@Keep
public class NodeRefund implements Serializable {
    public static final int DISPLAY_REFUND = 1;
    public static final int HIDE_REFUND = 0;
    /**
     * allowRefund is an int flag. Only 1 allows a refund; any other value, including a missing key
     * read as 0, denies it.
     */
    public static final int ALLOW_REFUND_YES = 1;
    /**
     * These are the refundProgress codes 0 to 3. A missing value reads as 0, not refunded.
     */
    public static final int UNREFUND = 0;
    public static final int REFUNDING = 1;
    public static final int REFUND_SUCCESS = 2;
    public static final int REFUND_FAILURE = 3;
    /**
     * With Gson this field is filled from the key "allow". Changing the annotation changes which
     * key fills it.
     */
    @SerializedName("allow")
    public int allowRefund;
    public int allowRefundTime;
    public float canRefundMoney;
    @Deprecated
    public String notAllowRefundReason;
    public String note;
    public String refundDesc;
    public String refundDescUrl;
    /**
     * Filled from the key "detailUrl", not from the field name.
     */
    @SerializedName("detailUrl")
    public String refundDetailUrl;
    /**
     * Filled from the key "notice".
     */
    @Deprecated
    @SerializedName("notice")
    public String refundNotice;
    public int refundProgress;
    /**
     * Filled from the key "tag".
     */
    @SerializedName("tag")
    @Deprecated
    public String refundTag;
    public int shouldDisplayRefund;

    public int getAllowRefund() {
        return allowRefund;
    }

    public int getAllowRefundTime() {
        return allowRefundTime;
    }

    public float getCanRefundMoney() {
        return canRefundMoney;
    }

    public String getNotAllowRefundReason() {
        return notAllowRefundReason;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public String getRefundDescUrl() {
        return refundDescUrl;
    }

    public String getRefundDetailUrl() {
        return refundDetailUrl;
    }

    public String getRefundNotice() {
        return refundNotice;
    }

    public int getRefundProgress() {
        return refundProgress;
    }

    /**
     * The label is looked up in RefundStatus by the refundProgress code. What an unlisted code
     * yields depends on RefundStatus.
     */
    public String getRefundProgressStr() {
        return RefundStatus.getLabelByCode(getRefundProgress());
    }

    public String getRefundTag() {
        return refundTag;
    }

    public int getShouldDisplayRefund() {
        return shouldDisplayRefund;
    }

    public boolean isAllowRefund() {
        return allowRefund == ALLOW_REFUND_YES;
    }

    public boolean isRefundFailed() {
        return refundProgress == REFUND_FAILURE;
    }

    public boolean isRefundSucceeded() {
        return refundProgress == REFUND_SUCCESS;
    }

    public boolean isRefunding() {
        return refundProgress == REFUNDING;
    }

    public boolean isUnrefund() {
        return refundProgress == UNREFUND;
    }

    public void setAllowRefund(int allowRefund) {
        this.allowRefund = allowRefund;
    }

    public void setAllowRefundTime(int allowRefundTime) {
        this.allowRefundTime = allowRefundTime;
    }

    public void setCanRefundMoney(float canRefundMoney) {
        this.canRefundMoney = canRefundMoney;
    }

    public void setNotAllowRefundReason(String notAllowRefundReason) {
        this.notAllowRefundReason = notAllowRefundReason;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }

    public void setRefundDescUrl(String refundDescUrl) {
        this.refundDescUrl = refundDescUrl;
    }

    public void setRefundDetailUrl(String refundDetailUrl) {
        this.refundDetailUrl = refundDetailUrl;
    }

    public void setRefundNotice(String refundNotice) {
        this.refundNotice = refundNotice;
    }

    public void setRefundProgress(int refundProgress) {
        this.refundProgress = refundProgress;
    }

    public void setRefundTag(String refundTag) {
        this.refundTag = refundTag;
    }

    public void setShouldDisplayRefund(int shouldDisplayRefund) {
        this.shouldDisplayRefund = shouldDisplayRefund;
    }

    /**
     * Shown only when shouldDisplayRefund is exactly 1. 0 and any other value hide it.
     */
    public boolean shouldDisplayRefundInfo() {
        return shouldDisplayRefund == DISPLAY_REFUND;
    }
}
