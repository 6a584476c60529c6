package com.calrevex.model.drama;

import com.calrevex.util.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The constructor creates the collections so the string-parsing setters below can add to them.
 */
public class Order implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;

    /**
     * Inner, not static: each instance keeps a reference to its Order and is created only through
     * one, as setPriceInfo does.
     */
    public class PlayInfo implements Serializable {
        private static final long serialVersionUID = -829034820133691534L;
        public String dpid;
        public List<PriceInfo> priceInfos;
    }


    /**
     * One price line of a play. Name, count, unit price and total price are all kept as received
     * text.
     */
    public class PriceInfo implements Serializable {
        private static final long serialVersionUID = -2930992902579405039L;
        public String dpname;
        public String num;
        public String unitPrice;
        public String totalPrice;
    }

    //支付方式的类

    public class PayInfo implements Serializable {
        private static final long serialVersionUID = -6158044616306793472L;
        public String payName;
        public String payValue;
    }


    public String openTime;
    public String theatrename;
    public String dramaid;
    public String dramaname;
    public String playtime;
    public String dramalogo;
    public String validtime;
    public String tradeNo;
    public String orderid;
    public String prepay;
    public String checkpass;
    public String amount;
    public String paidAmount;
    public String quantity;
    public String seat;
    public String addTime;
    public String orderType;
    public String preType;
    public String presellName;
    public String goodsname;
    public String goodstype;
    public String goodsid;
    public String ordertype;
    public String unitprice;
    public String bindtradeno;
    public String logo;
    public String movielogo;
    public String itemid;
    public String remark;
    public String reserve;
    public Map<String, String> checkPasswords;
    public Map<String, String> seatInfos;
    //领取方式
    public String expressFee;
    public String expressType;
    public String takemethod;
    public List<Express> expresses;
    public String expressstr;
    public String discount;
    public String mpid;
    public String dpid;
    public String totalfee;
    public String paymethod;
    public String paytotalamount;
    public String paypartner;
    public String paypoint;
    public String payecard;
    public String payamount;
    public String paidtime;
    public String partramount;
    public String refundtime;
    public String payseqno;
    public String doReserve;
    public String modReserve;
    public String expressAddress;
    public String expressMobile;
    public String expressPeople;
    public String expressnote;
    public String takeaddress;
    public String greetings;
    public String delenable;
    public String pointx;
    public String pointy;
    public String placeid;
    public String cinemaid;
    public String sharecode;
    public String sharestatus;
    public String sharetitle;
    public String sharecontent;
    public String shareimg;
    public String diaryid;
    public String mobile;
    public String filtertm;
    public String summary;
    public Map<String, String> smsMap;
    public String paytime;
    public String playinfo;
    public List<PlayInfo> playInfos;
    public String theatreid;
    public String shortname;
    public String goodsInfoUrl;
    public String seatinfo;
    public String ukey;
    public String priceInfo;
    public String stationname;
    public String transport;
    public String disreason;
    public String passmsg;
    public String msgRecord;
    public String validsecond;
    public String seatarea;
    public String msgRecordNew;
    public String status;
    public String isfinish;
    public String ordertitle;
    public String otherfee;
    public String exitnumber;
    public String citycode;
    public String address;
    public String bpointx;
    public String bpointy;
    public String placeName;
    public String goodstag;
    public String definePaper;
    public String linename;
    public String goodslogo;
    public String totalAmount;
    public String roomname;
    //是否显示场馆时间
    public boolean isShowTime;

    public void setIsShowTime(boolean isShowTime) {
        this.isShowTime = isShowTime;
    }

    public boolean isExpress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c6a8192027167783327dbdda0f8cdd0", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9c6a8192027167783327dbdda0f8cdd0", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // True only when takemethod is "E" in any letter case. Null or blank gives false.
        if (!StringUtils.isNotBlank(takemethod) || !"E".equalsIgnoreCase(takemethod)) {
            return false;
        }
        return true;
    }

    /**
     * Parses "key@value" entries separated by ';' into smsMap. For example, "a@,12;b@34" gives
     * a=12 and b=34.
     */
    public void setSMS(String sms) {
        if (PatchProxy.isSupport(new Object[]{sms}, this, changeQuickRedirect, false, "8f8d727c097ac4698d330aaa3cfb2c62", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sms}, this, changeQuickRedirect, false, "8f8d727c097ac4698d330aaa3cfb2c62", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Every entry needs an '@' and a non-empty value, or reading parts[1] throws
        // ArrayIndexOutOfBoundsException. A null sms throws NullPointerException.
        String[] entries = sms.split(";");
        for (int i = 0; i < entries.length; i++) {
            String[] parts = entries[i].split("@");
            String key = parts[0];
            String value = parts[1];
            // Only one leading comma is dropped from the value. A repeated key keeps the last
            // value.
            if (value.startsWith(",")) {
                value = value.substring(1, value.length());
            }
            this.smsMap.put(key, value);
        }
    }

    /**
     * Groups "dpid@name@num@unit@total" entries into PlayInfos by runs of equal dpid.
     */
    public void setPriceInfo(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "90bf8fcca5419facc8d37ce2da923cf6", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "90bf8fcca5419facc8d37ce2da923cf6", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Only one trailing comma is removed.
        if (value.endsWith(",")) {
            value = value.substring(0, value.length() - 1);
        }
        String[] entries = value.split(",");
        ArrayList priceInfos = new ArrayList();
        // The first entry's dpid opens the first group. An empty value throws once the fields are
        // read.
        String dpid = entries[0].split("@")[0];
        PlayInfo playInfo = new PlayInfo();
        playInfo.dpid = dpid;
        // "1@A@2@50@100,1@B@1@80@80,2@C@1@60@60" gives play 1 with two prices and play 2 with one.
        // A dpid that comes back after a different one opens a new PlayInfo and does not rejoin
        // the earlier one.
        for (int i = 0; i < entries.length; i++) {
            String[] parts = entries[i].split("@");
            if (dpid.equals(parts[0])) {
                PriceInfo priceInfo = new PriceInfo();
                priceInfo.dpname = parts[1];
                priceInfo.num = parts[2];
                priceInfo.unitPrice = parts[3];
                priceInfo.totalPrice = parts[4];
                priceInfos.add(priceInfo);
            } else {
                // Closes the current group before switching to the entry's dpid.
                playInfo.priceInfos = priceInfos;
                this.playInfos.add(playInfo);
                dpid = parts[0];
                playInfo = new PlayInfo();
                playInfo.dpid = dpid;
                priceInfos = new ArrayList();
                // process this entry again under the new play
                i--;
            }
        }
        // The last group is only added here, after the loop ends.
        playInfo.priceInfos = priceInfos;
        this.playInfos.add(playInfo);
    }

    public void setPassword(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "8b17a4a9f86fbdbe0fed7a6e9067dc41", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "8b17a4a9f86fbdbe0fed7a6e9067dc41", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Parses comma-separated "key:value" pairs into checkPasswords. Each entry needs a ':',
        // and a repeated key keeps the last value.
        if (value.endsWith(",")) {
            value = value.substring(0, value.length() - 1);
        }
        for (String entry : value.split(",")) {
            String[] parts = entry.split(":");
            this.checkPasswords.put(parts[0], parts[1]);
        }
    }

    public void setExpress(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "4b0eb90a79b28d953fce5d8146ab1529", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "4b0eb90a79b28d953fce5d8146ab1529", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Entries are separated by '#' and fields by "@@", in the order state, note, location,
        // time. Each entry needs all four fields or it throws.
        if (value.endsWith("#")) {
            value = value.substring(0, value.length() - 1);
        }
        // This fixed text, compared after one trailing '#' is dropped, adds no records, so
        // expresses stays as it was.
        if (!"暂无快递信息！".equalsIgnoreCase(value)) {
            String[] entries = value.split("#");
            for (int i = 0; i < entries.length; i++) {
                String[] parts = entries[i].split("@@");
                Express express = new Express();
                express.expressState = parts[0];
                express.expressNote = parts[1];
                express.expressLocation = parts[2];
                express.expressTime = parts[3];
                this.expresses.add(express);
            }
        }
    }

    public void setSeatInfo(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "a21a6f77cda2df5b8175c5dd10ca765f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "a21a6f77cda2df5b8175c5dd10ca765f", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Parses comma-separated "key@value" pairs into seatInfos, following the same rules as
        // setPassword.
        if (value.endsWith(",")) {
            value = value.substring(0, value.length() - 1);
        }
        for (String entry : value.split(",")) {
            String[] parts = entry.split("@");
            this.seatInfos.put(parts[0], parts[1]);
        }
    }

    public class Express implements Serializable {
        private static final long serialVersionUID = -134204632501332430L;
        public String expressState;
        public String expressNote;
        public String expressLocation;
        public String expressTime;
    }

    /**
     * Builds display rows in a fixed order and skips blank fields. It returns an empty list, never
     * null, when all are blank. Fees get " 元" appended and discounts a leading '-'.
     */
    public List<PayInfo> getPayInfos() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6bff67e5b5a329a663c467ec56559a35", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6bff67e5b5a329a663c467ec56559a35", new Class[0], List.class);
        }
        ArrayList payInfos = new ArrayList();
        if (StringUtils.isNotBlank(paymethod)) {
            PayInfo payMethodInfo = new PayInfo();
            payMethodInfo.payName = "支付方式";
            payMethodInfo.payValue = paymethod;
            payInfos.add(payMethodInfo);
        }
        if (StringUtils.isNotBlank(totalfee)) {
            PayInfo totalFeeInfo = new PayInfo();
            totalFeeInfo.payName = "商品金额";
            StringBuilder totalFeeText = new StringBuilder();
            totalFeeText.append(totalfee);
            totalFeeText.append(" 元");
            totalFeeInfo.payValue = totalFeeText.toString();
            payInfos.add(totalFeeInfo);
        }
        if (StringUtils.isNotBlank(expressFee)) {
            PayInfo expressFeeInfo = new PayInfo();
            expressFeeInfo.payName = "快递";
            StringBuilder expressFeeText = new StringBuilder();
            expressFeeText.append("+");
            expressFeeText.append(expressFee);
            expressFeeText.append(" 元");
            expressFeeInfo.payValue = expressFeeText.toString();
            payInfos.add(expressFeeInfo);
        }
        if (StringUtils.isNotBlank(paypartner)) {
            PayInfo partnerInfo = new PayInfo();
            partnerInfo.payName = "活动优惠";
            StringBuilder partnerText = new StringBuilder();
            partnerText.append("-");
            partnerText.append(paypartner);
            partnerText.append(" 元");
            partnerInfo.payValue = partnerText.toString();
            payInfos.add(partnerInfo);
        }
        if (StringUtils.isNotBlank(payecard)) {
            PayInfo ecardInfo = new PayInfo();
            ecardInfo.payName = "票券优惠";
            StringBuilder ecardText = new StringBuilder();
            ecardText.append("-");
            ecardText.append(payecard);
            ecardText.append(" 元");
            ecardInfo.payValue = ecardText.toString();
            payInfos.add(ecardInfo);
        }
        // The points figure is paypoint with "00" appended, so paypoint 5 shows "(500积分) -5 元".
        if (StringUtils.isNotBlank(paypoint)) {
            PayInfo pointInfo = new PayInfo();
            pointInfo.payName = "积分抵值";
            StringBuilder pointText = new StringBuilder();
            pointText.append("(");
            pointText.append(paypoint);
            pointText.append("00积分) -");
            pointText.append(paypoint);
            pointText.append(" 元");
            pointInfo.payValue = pointText.toString();
            payInfos.add(pointInfo);
        }
        if (StringUtils.isNotBlank(partramount)) {
            PayInfo refundInfo = new PayInfo();
            refundInfo.payName = "退款金额";
            StringBuilder refundText = new StringBuilder();
            refundText.append("-");
            refundText.append(partramount);
            refundText.append(" 元");
            refundInfo.payValue = refundText.toString();
            payInfos.add(refundInfo);
        }
        if (StringUtils.isNotBlank(payamount)) {
            PayInfo payAmountInfo = new PayInfo();
            payAmountInfo.payName = "订单金额";
            payAmountInfo.payValue = payamount;
            payInfos.add(payAmountInfo);
        }
        // payamount takes precedence. amount fills the 订单金额 row only when payamount is blank, so
        // at most one such row appears.
        if (StringUtils.isBlank(payamount) && StringUtils.isNotBlank(amount)) {
            PayInfo amountInfo = new PayInfo();
            amountInfo.payName = "订单金额";
            amountInfo.payValue = amount;
            payInfos.add(amountInfo);
        }
        return payInfos;
    }

    public boolean isFiltertm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "98db425a7c7e99a3f36e7215d101fbfd", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "98db425a7c7e99a3f36e7215d101fbfd", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // True only when filtertm is "Y" in any letter case.
        if (!StringUtils.isNotBlank(filtertm) || !"Y".equalsIgnoreCase(filtertm)) {
            return false;
        }
        return true;
    }

    public Order() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62b1f9545fa849d207a66244b5e80e58", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "62b1f9545fa849d207a66244b5e80e58", new Class[0], Void.TYPE);
            return;
        }
        // These strings start as "" rather than null. isShowTime starts true and delenable starts
        // at "0".
        this.isShowTime = true;
        this.delenable = "0";
        this.totalfee = "";
        this.exitnumber = "";
        this.otherfee = "";
        this.ukey = "";
        this.address = "";
        this.theatrename = "";
        this.ordertitle = "";
        this.citycode = "";
        this.bpointx = "";
        this.bpointy = "";
        this.placeName = "";
        this.goodstag = "";
        this.definePaper = "";
        this.goodslogo = "";
        this.totalAmount = "";
        // The parsing setters add to these collections and would throw NullPointerException
        // without them.
        this.playInfos = new ArrayList();
        this.checkPasswords = new HashMap();
        this.expresses = new ArrayList();
        this.seatInfos = new HashMap();
        this.smsMap = new HashMap();
    }
}
