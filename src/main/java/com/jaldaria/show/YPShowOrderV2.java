package com.jaldaria.show;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

/**
 * Plain Serializable holder for one show order. Any field added here needs a Serializable type or
 * must be transient, or serializing an order throws NotSerializableException.
 */
public class YPShowOrderV2 implements Serializable {
    /**
     * Never assigned in this class. Each guard below passes this field to PatchProxy, and the
     * original body runs when the guard declines.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String showName;
    private String performanceName;
    private long createTime;
    private double paymentAmount;
    private String orderId;
    private long timeLeft;
    private double totalPrice;
    private String statusDesc;
    private long payExpireTime;
    private String shopName;
    private int salesPlanCount;
    private String postUrl;
    private int orderType;
    private String mobileNo;
    private String orderCode;
    private String qrCodeOnOrder;
    private List<String> qrCodeListOnTicket;
    private String shopAddress;
    private String ticketAddress;
    private String ticketName;
    private String statusForList;
    private String myOrderId;
    private String tpOrderId;

    public YPShowOrderV2() {
        // The constructor's guard has no return, so the default field values are the same on
        // either path.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "297a7b04855a1d5fe1e8895dba9e71e8", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "297a7b04855a1d5fe1e8895dba9e71e8", new Class[0], Void.TYPE);
        }
    }

    public int getOrderType() {
        return this.orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPerformanceName() {
        return this.performanceName;
    }

    public void setPerformanceName(String performanceName) {
        this.performanceName = performanceName;
    }

    public String getPostUrl() {
        return this.postUrl;
    }

    public void setPostUrl(String posterUrl) {
        this.postUrl = posterUrl;
    }

    public String getShopName() {
        return this.shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getSalesPlanCount() {
        return this.salesPlanCount;
    }

    public void setSalesPlanCount(int salesPlanCount) {
        this.salesPlanCount = salesPlanCount;
    }

    public String getShowName() {
        return this.showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    /**
     * Only the double and long setters have a patch guard. The getters and the String, int and
     * List accessors read and write their fields directly.
     */
    public double getTotalPrice() {
        return this.totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        // The primitive argument is boxed into an Object array for the guard. The key string and
        // the Class array must match in both calls.
        if (PatchProxy.isSupport(new Object[]{new Double(totalPrice)}, this, changeQuickRedirect, false, "c33cb2c0bcc4334d64f723228c796af9", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(totalPrice)}, this, changeQuickRedirect, false, "c33cb2c0bcc4334d64f723228c796af9", new Class[]{Double.TYPE}, Void.TYPE);
            // Returning here skips the assignment, so when the guard accepts, the patch alone
            // decides what totalPrice holds.
            return;
        }
        this.totalPrice = totalPrice;
    }

    public double getPaymentAmount() {
        return this.paymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        if (PatchProxy.isSupport(new Object[]{new Double(paymentAmount)}, this, changeQuickRedirect, false, "c788f3f9fe302118585b47b282e9ad09", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(paymentAmount)}, this, changeQuickRedirect, false, "c788f3f9fe302118585b47b282e9ad09", new Class[]{Double.TYPE}, Void.TYPE);
            return;
        }
        this.paymentAmount = paymentAmount;
    }

    public String getStatusDesc() {
        return this.statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(createTime)}, this, changeQuickRedirect, false, "450bfb5e65fc661f2734e776a5fe7433", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(createTime)}, this, changeQuickRedirect, false, "450bfb5e65fc661f2734e776a5fe7433", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.createTime = createTime;
    }

    public long getPayExpireTime() {
        return this.payExpireTime;
    }

    /**
     * payExpireTime and timeLeft are stored separately. Setting one never recomputes the other, so
     * callers must keep them consistent.
     */
    public void setPayExpireTime(long payExpireTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(payExpireTime)}, this, changeQuickRedirect, false, "34dd68a483a66badeee593f0022f3e15", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(payExpireTime)}, this, changeQuickRedirect, false, "34dd68a483a66badeee593f0022f3e15", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.payExpireTime = payExpireTime;
    }

    public long getTimeLeft() {
        return this.timeLeft;
    }

    public void setTimeLeft(long timeLeft) {
        if (PatchProxy.isSupport(new Object[]{new Long(timeLeft)}, this, changeQuickRedirect, false, "eb373e43e772d9ce12fa0b75ebdad3dc", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timeLeft)}, this, changeQuickRedirect, false, "eb373e43e772d9ce12fa0b75ebdad3dc", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.timeLeft = timeLeft;
    }

    public String getStatusForList() {
        return this.statusForList;
    }

    public void setStatusForList(String statusForList) {
        this.statusForList = statusForList;
    }

    public String getMobileNo() {
        return this.mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getOrderCode() {
        return this.orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getQrCodeOnOrder() {
        return this.qrCodeOnOrder;
    }

    public void setQrCodeOnOrder(String qrCodeOnOrder) {
        this.qrCodeOnOrder = qrCodeOnOrder;
    }

    /**
     * Returns the stored list itself, or null until one is set. A caller that changes it changes
     * this order's list.
     */
    public List<String> getQrCodeListOnTicket() {
        return this.qrCodeListOnTicket;
    }

    /**
     * Keeps the caller's list, not a copy. Its implementation must be Serializable (ArrayList is)
     * for the order to serialize.
     */
    public void setQrCodeListOnTicket(List<String> qrCodeListOnTicket) {
        this.qrCodeListOnTicket = qrCodeListOnTicket;
    }

    public String getShopAddress() {
        return this.shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getTicketAddress() {
        return this.ticketAddress;
    }

    public void setTicketAddress(String ticketAddress) {
        this.ticketAddress = ticketAddress;
    }

    public String getTicketName() {
        return this.ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public String getMyOrderId() {
        return myOrderId;
    }

    public void setMyOrderId(String myOrderId) {
        this.myOrderId = myOrderId;
    }

    public String getTpOrderId() {
        return tpOrderId;
    }

    public void setTpOrderId(String tpOrderId) {
        this.tpOrderId = tpOrderId;
    }
}
