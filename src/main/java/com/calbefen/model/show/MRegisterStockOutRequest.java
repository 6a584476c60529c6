package com.calbefen.model.show;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 缺货登记 - 请求参数
 */
@Keep
public class MRegisterStockOutRequest implements Serializable {

    /**
     * performanceId, sellChannel and showId are strings here, unlike the int ids in other request
     * models such as MYRealNameUserCheckRequest.
     */
    public String performanceId;
    public String sellChannel;
    public String showId;
    /**
     * 登记的演出票场次
     */
    public String ticketClassId;
    /**
     * 用户手机号
     */
    public String userMobileNo;

    /**
     * Fields are public and also have these plain accessors; the getters and setters add no checks
     * or conversion.
     */
    public String getPerformanceId() {
        return performanceId;
    }

    public String getSellChannel() {
        return sellChannel;
    }

    public String getShowId() {
        return showId;
    }

    public String getTicketClassId() {
        return ticketClassId;
    }

    public String getUserMobileNo() {
        return userMobileNo;
    }

    public void setPerformanceId(String performanceId) {
        this.performanceId = performanceId;
    }

    public void setSellChannel(String sellChannel) {
        this.sellChannel = sellChannel;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public void setTicketClassId(String ticketClassId) {
        this.ticketClassId = ticketClassId;
    }

    public void setUserMobileNo(String userMobileNo) {
        this.userMobileNo = userMobileNo;
    }
}
