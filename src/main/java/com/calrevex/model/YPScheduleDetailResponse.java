package com.calrevex.model;

import android.text.TextUtils;

import com.calrevex.util.CollectionUtil;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Order detail as returned by the server. afterAnalyze then fills the display fields below (seat
 * text, show time, parsed seat codes) from movieInfo.
 */
public class YPScheduleDetailResponse implements CommonModel, UnProguardable,Serializable {
    /**
     * Hook for Robust hot patches. The constructor and afterAnalyze check it first and hand
     * control to a patch when one covers them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("orderId")
    public String orderId;
    @SerializedName("openId")
    public String openId;
    @SerializedName("channelId")
    public String channelId;
    @SerializedName("encryOpenId")
    public String encryOpenId;
    @SerializedName("bisId")
    public String bisId;
    @SerializedName("type")
    public String type;
    @SerializedName("totalPrice")
    public String totalPrice;
    @SerializedName("realPaymentPrice")
    public String realPaymentPrice;
    @SerializedName("originalStatus")
    public String originalStatus;
    @SerializedName("status")
    public int status;
    @SerializedName("createTime")
    public String createTime;
    @SerializedName("validTime")
    public String validTime;


    @SerializedName("movieInfo")
    public MovieInfoBean movieInfo;

    @SerializedName("payInfo")
    public List<PayInfoBean> payInfo;

    @SerializedName("refundPrice")
    public String refundPrice;
    @SerializedName("refundPayInfo")
    public String refundPayInfo;
    @SerializedName("cinemaId")
    public String cinemaId;
    @SerializedName("machineDesc")
    public String machineDesc;
    @SerializedName("machineImgUrl")
    public String machineImgUrl;
    @SerializedName("channelName")
    public String channelName;
    @SerializedName("memberCardInfo")
    public String memberCardInfo;
    @SerializedName("vipCardInfo")
    public String vipCardInfo;
    @SerializedName("memberOrderFlag")
    public String memberOrderFlag;
    @SerializedName("memberPrice")
    public String memberPrice;
    @SerializedName("inheritPrice")
    public String inheritPrice;
    @SerializedName("cityId")
    public String cityId;
    @SerializedName("deleteFlag")
    public String deleteFlag;

    @SerializedName("cinemaName")
    public String cinemaName;
    @SerializedName("cinemaPhone")
    public String cinemaPhone;
    @SerializedName("exchangeAddr")
    public String exchangeAddr;
    @SerializedName("cinemaAddr")
    public String cinemaAddr;
    @SerializedName("longitude")
    public String longitude;
    @SerializedName("latitude")
    public String latitude;
    @SerializedName("cinemaFavor")
    public String cinemaFavor;
    @SerializedName("expiredTime")
    public String expiredTime;
    @SerializedName("expiredFlag")
    public boolean expiredFlag;
    @SerializedName("fromOrderId")
    public String fromOrderId;
    @SerializedName("toOrderId")
    public String toOrderId;
    @SerializedName("movieRealPrice")
    public String movieRealPrice;
    @SerializedName("snackRealPrice")
    public String snackRealPrice;
    @SerializedName("oldRealPrice")
    public String oldRealPrice;
    //退款流程
    @SerializedName("refundFlow")
    public List<RefundFlowBean> refundFlow;

    /**
     * Both are set only by afterAnalyze. They stay null when movieInfo.showTime is missing or does
     * not match "yyyy-MM-dd HH:mm:ss".
     */
    public Date playTimeDate;
    public Long playTimeDateLong;

    public String movieLogo;
    public String strShowTime;

    //座位描述，手动拼成字符串，作为显示使用
    public String strSeatInfo;

    public YPScheduleDetailResponse() {
        // When a patch covers this constructor, the patch runs instead and strShowTime is not set
        // to "".
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac4a4500f5b73b74890066b2bac6e809", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac4a4500f5b73b74890066b2bac6e809", new Class[0], Void.TYPE);
            return;
        }
        // Starts as "" so that callers get an empty string rather than null when showTime is
        // empty.
        strShowTime = "";
    }

    @Override
    public void afterAnalyze() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2daad2ffa7bb26c3622b18b036e0bdb9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2daad2ffa7bb26c3622b18b036e0bdb9", new Class[0], Void.TYPE);
            return;
        }
        if (!CollectionUtil.isEmpty(movieInfo.seatInfo)) {

            int iSize = movieInfo.seatInfo.size();

            //座位描述处理
            StringBuffer strShowSeatInfo = new StringBuffer();
            // The labels are paired two per line. For A B C D E the result is "A B\nC D\nE ", and
            // for A B C D it is "A B\nC D ". Each label is followed by a space unless a newline
            // goes after it.
            for (int i = 0; i < iSize; i++) {
                SeatInfoBean seatInfo = movieInfo.seatInfo.get(i);
                // The newline goes after odd indexes (the 2nd, 4th and so on), never after the
                // last label.
                if ((i % 2 == 1) &&(i < iSize-1)) {//如果是偶数，则换行（注意最后没必要换行）
                    strShowSeatInfo.append(seatInfo.seatLable).append("\n");
                } else {
                    strShowSeatInfo.append(seatInfo.seatLable).append(" ");
                }
            }
            strSeatInfo = strShowSeatInfo.toString();
        }

        //时间描述
        SimpleDateFormat sfShowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A parse failure, or a null showTime, is caught here. It leaves playTimeDate and
        // playTimeDateLong null without stopping the rest of the method.
        try {
            playTimeDate = sfShowTime.parse(movieInfo.showTime);
            playTimeDateLong = playTimeDate.getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs outside the try. A non-empty showTime must contain a space, and the part after
        // it must have at least five characters. For a time part of "19:30:00", strShowTime
        // becomes "19:30".
        if (!TextUtils.isEmpty(movieInfo.showTime)) {
            strShowTime = movieInfo.showTime.split(" ")[1].substring(0, 5);
        }

        //解析code，影票位置处理，优惠券Code处理
        if (!CollectionUtil.isEmpty(movieInfo.seatInfo)) {
            for (SeatInfoBean seatInfo : movieInfo.seatInfo) {
                if (!TextUtils.isEmpty(seatInfo.code)) {

                    if (seatInfo.code.contains("")) {
                        //防伪码与核实码
                        String[] codeStr = seatInfo.code.split("，");
                        if ((!TextUtils.isEmpty(codeStr[0])) && codeStr[0].contains(":")) {
                            String[] votingCodeStr = codeStr[0].split(":");
                            seatInfo.votingCodeStr = votingCodeStr[0];
                            seatInfo.votingCode = votingCodeStr[1];
                        }
                        // The second part is optional. A code with no "，" fills only the voting
                        // fields.
                        if ((codeStr.length > 1) && (!TextUtils.isEmpty(codeStr[1]) && codeStr[1].contains(":"))) {
                            String[] votingCodeStr = codeStr[1].split(":");
                            seatInfo.verificationCodevStr = votingCodeStr[0];
                            seatInfo.verificationCode = votingCodeStr[1];
                        }
                    } else {

                        //规则验证码
                        if (seatInfo.code.contains(":")) {
                            String[] codeStr = seatInfo.code.split(":");
                            seatInfo.votingCodeStr = codeStr[0];
                            seatInfo.votingCode = codeStr[1];
                        }
                    }

                }

            }
        }

    }

    public static class RefundFlowBean implements Serializable {
        @SerializedName("time")
        public String time;
        @SerializedName("text")
        public String text;
        @SerializedName("type")
        public String type;
        @SerializedName("state")
        public String state;
    }

    /**
     * These fields have no SerializedName, so they map by their field names. expiredFlag is a
     * String here, unlike the boolean on the outer response.
     */
    public static class SnackInfoBean implements UnProguardable,Serializable {

        public int id;
        public String name;
        public int num;
        public String expireTime;
        public String exchangeAddr;

        public String expiredFlag;
        public String desc;
        public String unitPrice;

        public List<OrderList.SnackCode> codes;
    }
}
