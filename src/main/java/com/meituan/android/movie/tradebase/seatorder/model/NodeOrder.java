package com.meituan.android.movie.tradebase.seatorder.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Holds several independent status codes. uniqueStatus uses UNIQUE_STATUS_*, payStatus uses
 * PAY_STATUS_*, and fixStatus is compared with STATUS_SUCCESS and 0.
 */
@Keep
public class NodeOrder implements Serializable {
    /**
     * 0 is also the int default, so an order with no uniqueStatus reads as normal and payable.
     */
    public static final int UNIQUE_STATUS_NORMAL = 0;
    public static final int UNIQUE_STATUS_ORDER_CANCELED = 1;
    public static final int UNIQUE_STATUS_TIMEOUT_UNPAID = 2;
    public static final int UNIQUE_STATUS_TIMEOUT_UNCONSUMED = 3;
    public static final int UNIQUE_STATUS_LOCK_SEAT_FAILED = 4;
    public static final int UNIQUE_STATUS_SHOW_CANCELED = 5;
    public static final int UNIQUE_STATUS_TICKETING = 6;
    public static final int UNIQUE_STATUS_TICKETING_FAILED = 7;
    public static final int UNIQUE_STATUS_REFUNDED = 8;
    public static final int UNIQUE_STATUS_UNCONSUMED = 9;
    public static final int UNIQUE_STATUS_CONSUMED = 10;
    /**
     * Unpaid is 0, so a missing payStatus reads as unpaid.
     */
    public static final int PAY_STATUS_UNPAID = 0;
    public static final int PAY_STATUS_PAID = 1;
    public static final int STATUS_SUCCESS = 1;
    public int exchangeStatus;
    public long exchangeTime;
    public int fixStatus;
    public long fixTime;
    public int groupRelationFlag;
    public int leftPaySecond;
    public String msg;
    public long orderTime;
    public int payLimitMin;
    public int payStatus;
    public long payTime;
    /**
     * price is a String while sellMoney and totalMoney are floats. Nothing here converts between
     * them or keeps them equal.
     */
    public String price;
    public int refundStatus;
    public long refundTime;
    public float sellMoney;
    public String statusDesc;
    public String tips;
    public float totalMoney;
    public int uniqueStatus;
    public String userPhone;
    public int userType;

    public int getExchangeStatus() {
        return exchangeStatus;
    }

    public long getExchangeTime() {
        return exchangeTime;
    }

    public int getFixStatus() {
        return fixStatus;
    }

    public long getFixTime() {
        return fixTime;
    }

    public int getGroupRelationFlag() {
        return groupRelationFlag;
    }

    public int getLeftPaySecond() {
        return leftPaySecond;
    }

    public String getMsg() {
        return msg;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public int getPayLimitMin() {
        return payLimitMin;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public long getPayTime() {
        return payTime;
    }

    public String getPrice() {
        return price;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public long getRefundTime() {
        return refundTime;
    }

    public float getSellMoney() {
        return sellMoney;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getTips() {
        return tips;
    }

    public float getTotalMoney() {
        return totalMoney;
    }

    public int getUniqueStatus() {
        return uniqueStatus;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isPaid() {
        return payStatus == PAY_STATUS_PAID;
    }

    /**
     * Payment is allowed only in the normal state. Every other unique status, unknown codes
     * included, blocks it.
     */
    public boolean isPaymentAllowed() {
        return uniqueStatus == UNIQUE_STATUS_NORMAL;
    }

    /**
     * fixStatus 1 means ticketing succeeded.
     */
    public boolean isTicketSuccess() {
        return fixStatus == STATUS_SUCCESS;
    }

    /**
     * True only for a paid order whose fixStatus is 0. A fixStatus of 1 goes to isTicketSuccess,
     * and any other value makes both methods false.
     */
    public boolean isTicketing() {
        return isPaid() && fixStatus == UNIQUE_STATUS_NORMAL;
    }

    public void setExchangeStatus(int exchangeStatus) {
        this.exchangeStatus = exchangeStatus;
    }

    public void setExchangeTime(long exchangeTime) {
        this.exchangeTime = exchangeTime;
    }

    public void setFixStatus(int fixStatus) {
        this.fixStatus = fixStatus;
    }

    public void setFixTime(long fixTime) {
        this.fixTime = fixTime;
    }

    public void setGroupRelationFlag(int groupRelationFlag) {
        this.groupRelationFlag = groupRelationFlag;
    }

    public void setLeftPaySecond(int leftPaySecond) {
        this.leftPaySecond = leftPaySecond;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setPayLimitMin(int payLimitMin) {
        this.payLimitMin = payLimitMin;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setRefundTime(long refundTime) {
        this.refundTime = refundTime;
    }

    public void setSellMoney(float sellMoney) {
        this.sellMoney = sellMoney;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTotalMoney(float totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setUniqueStatus(int uniqueStatus) {
        this.uniqueStatus = uniqueStatus;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
