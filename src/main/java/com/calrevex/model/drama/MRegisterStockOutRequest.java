package com.calrevex.model.drama;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 描述：上刊登记接口 -- 请求参数
 */

public class MRegisterStockOutRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 用户手机号
     */
    private String userMobileNo;
    /**
     * 渠道
     */
    private String sellChannel;
    /**
     * 票档ID
     */
    private String ticketClassId;
    /**
     * 场次ID
     */
    private String performanceId;
    /**
     * 项目ID
     */
    private String showId;

    /**
     * Apart from the patch hook, the constructor does nothing. All five fields are null until
     * their setters are called.
     */
    public MRegisterStockOutRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "515ff04e286cfd4428f36d14a7133f5b", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "515ff04e286cfd4428f36d14a7133f5b", new Class[0], Void.TYPE);
            return;
        }
    }

    /**
     * These are plain accessors with no checks. Setters accept null or empty values, and getters
     * return them unchanged.
     */
    public String getUserMobileNo() {
        return userMobileNo;
    }

    /**
     * The mobile number is stored as given, with no format check here.
     */
    public void setUserMobileNo(String userMobileNo) {
        this.userMobileNo = userMobileNo;
    }

    public String getSellChannel() {
        return sellChannel;
    }

    public void setSellChannel(String sellChannel) {
        this.sellChannel = sellChannel;
    }

    public String getPerformanceId() {
        return performanceId;
    }

    public void setPerformanceId(String performanceId) {
        this.performanceId = performanceId;
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getTicketClassId() {
        return ticketClassId;
    }

    public void setTicketClassId(String ticketClassId) {
        this.ticketClassId = ticketClassId;
    }

}
