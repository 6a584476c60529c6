package com.calrevex.model;

import android.text.TextUtils;

import com.zalnovan.cinema.model.YPSeatLockedInfo;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Unpaid order as carried in YPOrderUnpayResponse.data. Amounts and IDs stay as received strings.
 * Only initPay, type and payType are converted to int, and that happens on read. cityNo and
 * refundType are plain ints, so they read 0 when never set.
 */
public class OrderUnpayBean implements UnProguardable, Serializable {
    private String initPay;
    private String type;
    private String mobile;
    private String totalPrice;
    private String ticketCount;
    private String payType;
    private String costPrice;
    private String movie_name;
    private String cinema_name;
    private String poster_url_size3;

    private String movieNo;
    private String cinemaNo;
    private int cityNo;

    private String scheduleId;
    private String oldRealPrice;
    private String schedulePricingId;
    private String memberPrice;
    private int refundType;

    private String sMpID;
    private String iTotalFee;
    private String iUnitPrice;
    private String iValidTime;
    private String sPlayTime;
    private String iValidStamp;
    private String iTraderID;
    private String iCinemaID;
    private String sTempOrderID;
    private String sSectionID;
    private String sHallID;
    private String iServiceCharge;
    private String sSeatLable;
    private String sMovieID;
    private String iCityID;
    private String cinemaAddr;
    private String movieSchedulePricingId;
    private String discountMessage;
    private String showType;
    private String language;
    private String sShowSeqNo;

    private YPSeatLockedInfo.YPCardBean card;

    public String getPoster_url_size3()
    {
        return poster_url_size3;
    }

    public void setPoster_url_size3(String poster_url_size3)
    {
        this.poster_url_size3 = poster_url_size3;
    }

    /**
     * Accessor names keep the field's leading lowercase letter, e.g. getsMpID for sMpID. Follow
     * the same pattern for new fields of this shape.
     */
    public String getsShowSeqNo() {
        return sShowSeqNo;
    }

    public void setsShowSeqNo(String sShowSeqNo) {
        this.sShowSeqNo = sShowSeqNo;
    }

    public String getsMpID() {
        return sMpID;
    }

    public void setsMpID(String sMpID) {
        this.sMpID = sMpID;
    }

    public String getiValidTime() {
        return iValidTime;
    }

    public void setiValidTime(String iValidTime) {
        this.iValidTime = iValidTime;
    }

    public String getsPlayTime() {
        return sPlayTime;
    }

    public void setsPlayTime(String sPlayTime) {
        this.sPlayTime = sPlayTime;
    }

    public String getiValidStamp() {
        return iValidStamp;
    }

    public void setiValidStamp(String iValidStamp) {
        this.iValidStamp = iValidStamp;
    }

    public String getsSectionID() {
        return sSectionID;
    }

    public void setsSectionID(String sSectionID) {
        this.sSectionID = sSectionID;
    }

    public String getiTraderID() {
        return iTraderID;
    }

    public void setiTraderID(String iTraderID) {
        this.iTraderID = iTraderID;
    }

    public String getiCinemaID() {
        return iCinemaID;
    }

    public void setiCinemaID(String iCinemaID) {
        this.iCinemaID = iCinemaID;
    }

    public String getiUnitPrice() {
        return iUnitPrice;
    }

    public void setiUnitPrice(String iUnitPrice) {
        this.iUnitPrice = iUnitPrice;
    }

    public String getsTempOrderID() {
        return sTempOrderID;
    }

    public void setsTempOrderID(String sTempOrderID) {
        this.sTempOrderID = sTempOrderID;
    }

    public String getiTotalFee() {
        return iTotalFee;
    }

    public void setiTotalFee(String iTotalFee) {
        this.iTotalFee = iTotalFee;
    }

    public String getsHallID() {
        return sHallID;
    }

    public void setsHallID(String sHallID) {
        this.sHallID = sHallID;
    }

    public String getiServiceCharge() {
        return iServiceCharge;
    }

    public void setiServiceCharge(String iServiceCharge) {
        this.iServiceCharge = iServiceCharge;
    }

    public String getsSeatLable() {
        return sSeatLable;
    }

    public void setsSeatLable(String sSeatLable) {
        this.sSeatLable = sSeatLable;
    }

    public String getsMovieID() {
        return sMovieID;
    }

    public void setsMovieID(String sMovieID) {
        this.sMovieID = sMovieID;
    }

    public String getiCityID() {
        return iCityID;
    }

    public void setiCityID(String iCityID) {
        this.iCityID = iCityID;
    }

    public String getCinema_name() {
        return cinema_name;
    }

    public void setCinema_name(String cinema_name) {
        this.cinema_name = cinema_name;
    }

    public String getMovie_name() {
        return movie_name;
    }

    public void setMovie_name(String movie_name) {
        this.movie_name = movie_name;
    }

    public int getRefundType() {
        return refundType;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

    public int getCityNo() {
        return cityNo;
    }

    public void setCityNo(int cityNo) {
        this.cityNo = cityNo;
    }

    public String getMovieNo() {
        return movieNo;
    }

    public void setMovieNo(String movieNo) {
        this.movieNo = movieNo;
    }

    public String getCinemaNo() {
        return cinemaNo;
    }

    public void setCinemaNo(String cinemaNo) {
        this.cinemaNo = cinemaNo;
    }

    public String getMovieSchedulePricingId() {
        return movieSchedulePricingId;
    }

    public void setMovieSchedulePricingId(String movieSchedulePricingId) {
        this.movieSchedulePricingId = movieSchedulePricingId;
    }

    public String getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCinemaAddr() {
        return cinemaAddr;
    }

    public void setCinemaAddr(String cinemaAddr) {
        this.cinemaAddr = cinemaAddr;
    }

    public String getSchedulePricingId() {
        return schedulePricingId;
    }

    public void setSchedulePricingId(String schedulePricingId) {
        this.schedulePricingId = schedulePricingId;
    }

    public String getOldRealPrice() {
        return oldRealPrice;
    }

    public void setOldRealPrice(String oldRealPrice) {
        this.oldRealPrice = oldRealPrice;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Null, empty, non-numeric ("2.0") or out-of-int-range text all give 0. So 0 cannot be told
     * apart from a missing value.
     */
    public int getInitPay() {
        int v = 0;
        try {
            v = Integer.parseInt(initPay);
        } catch (Exception e) {
        }
        return v;
    }

    /**
     * Same fallback as getInitPay: any unparsable value reads as 0.
     */
    public int getType() {
        int v = 0;
        try {
            v = Integer.parseInt(type);
        } catch (Exception e) {
        }
        return v;
    }

    /**
     * Same fallback as getInitPay: any unparsable value reads as 0.
     */
    public int getPayType() {
        int v = 0;
        try {
            v = Integer.parseInt(payType);
        } catch (Exception e) {
        }
        return v;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getDiscountMessage() {
        return discountMessage;
    }

    public void setDiscountMessage(String discountMessage) {
        this.discountMessage = discountMessage;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public YPSeatLockedInfo.YPCardBean getCard() {
        return card;
    }

    public void setCard(YPSeatLockedInfo.YPCardBean card) {
        this.card = card;
    }

    /**
     * Returns iUnitPrice minus memberPrice, truncated toward zero. Example: "35.5" - "30" = 5.5,
     * returned as 5. The result is negative when the member price is higher.
     */
    public int diff() {   // 会员和非会员差价
        // An empty member price, or one that is zero or below, means no member price applies, so
        // the difference is 0.
        if (TextUtils.isEmpty(memberPrice)) {
            return 0;
        }
        // Unlike the int getters, non-numeric price text is not caught here. The BigDecimal
        // constructor throws NumberFormatException.
        BigDecimal f = new BigDecimal(memberPrice);
        // The check goes through floatValue, so "0.00" and "-1" both count as no member price.
        if (f.floatValue() <= 0) {
            return 0;
        }
        if (!TextUtils.isEmpty(iUnitPrice)) {
            BigDecimal result = new BigDecimal(iUnitPrice).subtract(new BigDecimal(memberPrice));
            return result.intValue();
        }
        // Without a unit price there is nothing to compare against.
        return 0;
    }
}
