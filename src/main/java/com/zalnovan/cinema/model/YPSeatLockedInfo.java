package com.zalnovan.cinema.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.calrevex.model.OrderUnpayBean;
import com.zalnovan.ypbuild.UnProguardable;

import java.math.BigDecimal;

/**
 * Snapshot of a locked-seat order that is passed between screens as a Parcelable. Prices are
 * strings and are parsed with BigDecimal only when a total or a difference is needed.
 */
public class YPSeatLockedInfo implements Parcelable,UnProguardable {
    private String sTempOrderID;
    private String iLockValidTime;
    private String sMpID;
    private String sInfo;
    private String iSubCode;
    private String iRetCode;
    private String sSeatLable;
    private String iTime;
    private String iPayNum;
    private String sPlayTime;
    private String iUnitPrice;
    private String iTotalFee;
    private String iStatus;
    private String iCinemaName;
    private String sRoom;
    private String refundType;
    private String language;
    private String poundage;//退票比率
    private String oldRealPrice;
    private String changeFlag;
    private String refundMsg;
    private YPCardBean card;
    private String memberPrice;// 用户卡价格
    private int cardDiscount;//卡券优惠（卡名，金额：金额是卡券可以优惠的差价）
    private String costPrice;//原价
    private String discountMessage;//立减
    private String showType;//影片类型 2d 3d 4dx ...

    public YPSeatLockedInfo() {
    }

    /**
     * Reads must follow the exact order and types used in writeToParcel. A field added, removed or
     * moved on one side only shifts every later value.
     */
    protected YPSeatLockedInfo(Parcel in) {
        this.sTempOrderID = in.readString();
        this.iLockValidTime = in.readString();
        this.sMpID = in.readString();
        this.sInfo = in.readString();
        this.iSubCode = in.readString();
        this.iRetCode = in.readString();
        this.sSeatLable = in.readString();
        this.iTime = in.readString();
        this.iPayNum = in.readString();
        this.sPlayTime = in.readString();
        this.iUnitPrice = in.readString();
        this.iTotalFee = in.readString();
        this.iStatus = in.readString();
        this.iCinemaName = in.readString();
        this.sRoom = in.readString();
        this.refundType = in.readString();
        this.language = in.readString();
        this.poundage = in.readString();
        this.oldRealPrice = in.readString();
        this.changeFlag = in.readString();
        this.refundMsg = in.readString();
        // A null card written by writeParcelable comes back here as null. The nested class loader
        // lets the Parcel find YPCardBean.
        this.card = in.readParcelable(YPCardBean.class.getClassLoader());
        this.cardDiscount = in.readInt();
        this.memberPrice = in.readString();
        this.costPrice = in.readString();
        this.discountMessage = in.readString();
        this.showType = in.readString();
    }

    /**
     * Copies only the fields below. Lock time, status, room, refund fields and memberPrice stay
     * null, so diff() on the result always returns 0. Throws NullPointerException if
     * orderUnpayBean is null.
     */
    public static YPSeatLockedInfo toLockedInfo(OrderUnpayBean orderUnpayBean){
        YPSeatLockedInfo info = new YPSeatLockedInfo();
        info.setSMpID(orderUnpayBean.getScheduleId());
        info.setSPlayTime(orderUnpayBean.getsPlayTime());
        info.setIUnitPrice(orderUnpayBean.getiUnitPrice());
        info.setSTempOrderID(orderUnpayBean.getsTempOrderID());
        info.setITotalFee(orderUnpayBean.getiTotalFee());
        info.setSSeatLable(orderUnpayBean.getsSeatLable());
        info.setICinemaName(orderUnpayBean.getCinema_name());
        // The card discount comes from the unpaid order's own diff(), not from this class's
        // diff().
        info.setCardDiscount(orderUnpayBean.diff());
        info.setCostPrice(orderUnpayBean.getCostPrice());
        info.setDiscountMessage(orderUnpayBean.getDiscountMessage());
        info.setLanguage(orderUnpayBean.getLanguage());
        info.setShowType(orderUnpayBean.getShowType());
        // Keeps card null rather than assigning a missing card explicitly.
        if (orderUnpayBean.getCard() != null){
            info.setCard(orderUnpayBean.getCard());
        }
        return info;
    }

    /**
     * Counts seats by splitting on '|'. "A|B|C" gives 3, and null or empty gives 0. Trailing empty
     * segments are dropped by split, so "A|B|" also gives 2.
     */
    public static int getSeatCountByLable(String lable){
        int count = 0;
        if (!TextUtils.isEmpty(lable)){
            String[] lables = lable.split("\\|");
            if (lables.length > 0 ){
                count = lables.length;
            }
        }
        return count;
    }

    /**
     * Unit price times seat count, divided by 100. For example, "4500" with 2 seats gives 9000 /
     * 100 = 90.0. Dividing by 100 always terminates, so BigDecimal.divide cannot throw here. A
     * null unit price throws NullPointerException, and a non-numeric one throws
     * NumberFormatException. The float result may lose precision on large amounts.
     */
    public float getTotalPrice(){
        return new BigDecimal(iUnitPrice).multiply(new BigDecimal(getSeatCountByLable(getSSeatLable()))).divide(new BigDecimal(100)).floatValue();
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    /**
     * Parcelable requires this static field to be named CREATOR.
     */
    public static final Creator<YPSeatLockedInfo> CREATOR = new Creator<YPSeatLockedInfo>() {
        @Override
        public YPSeatLockedInfo createFromParcel(Parcel in) {
            return new YPSeatLockedInfo(in);
        }

        @Override
        public YPSeatLockedInfo[] newArray(int size) {
            return new YPSeatLockedInfo[size];
        }
    };

    public String getSTempOrderID() {
        return sTempOrderID;
    }

    public void setSTempOrderID(String STempOrderID) {
        sTempOrderID = STempOrderID;
    }

    public String getILockValidTime() {
        return iLockValidTime;
    }

    public void setILockValidTime(String ILockValidTime) {
        iLockValidTime = ILockValidTime;
    }

    public String getSMpID() {
        return sMpID;
    }

    public void setSMpID(String SMpID) {
        sMpID = SMpID;
    }

    public String getSInfo() {
        return sInfo;
    }

    public void setSInfo(String SInfo) {
        sInfo = SInfo;
    }

    public String getISubCode() {
        return iSubCode;
    }

    public void setISubCode(String ISubCode) {
        iSubCode = ISubCode;
    }

    public String getIRetCode() {
        return iRetCode;
    }

    public void setIRetCode(String IRetCode) {
        iRetCode = IRetCode;
    }

    public String getSSeatLable() {
        return sSeatLable;
    }

    public void setSSeatLable(String SSeatLable) {
        sSeatLable = SSeatLable;
    }

    public String getITime() {
        return iTime;
    }

    public void setITime(String ITime) {
        iTime = ITime;
    }

    public String getIPayNum() {
        return iPayNum;
    }

    public void setIPayNum(String IPayNum) {
        iPayNum = IPayNum;
    }

    public String getSPlayTime() {
        return sPlayTime;
    }

    public void setSPlayTime(String SPlayTime) {
        sPlayTime = SPlayTime;
    }

    public String getIUnitPrice() {
        return iUnitPrice;
    }

    public void setIUnitPrice(String IUnitPrice) {
        iUnitPrice = IUnitPrice;
    }

    public String getITotalFee() {
        return iTotalFee;
    }

    public void setITotalFee(String ITotalFee) {
        iTotalFee = ITotalFee;
    }

    public String getIStatus() {
        return iStatus;
    }

    public void setIStatus(String IStatus) {
        iStatus = IStatus;
    }

    public String getICinemaName() {
        return iCinemaName;
    }

    public void setICinemaName(String ICinemaName) {
        iCinemaName = ICinemaName;
    }

    public String getSRoom() {
        return sRoom;
    }

    public void setSRoom(String SRoom) {
        sRoom = SRoom;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPoundage() {
        return poundage;
    }

    public void setPoundage(String poundage) {
        this.poundage = poundage;
    }

    public String getOldRealPrice() {
        return oldRealPrice;
    }

    public void setOldRealPrice(String oldRealPrice) {
        this.oldRealPrice = oldRealPrice;
    }

    public String getChangeFlag() {
        return changeFlag;
    }

    public void setChangeFlag(String changeFlag) {
        this.changeFlag = changeFlag;
    }

    public String getRefundMsg() {
        return refundMsg;
    }

    public void setRefundMsg(String refundMsg) {
        this.refundMsg = refundMsg;
    }

    public YPCardBean getCard() {
        return card;
    }

    public void setCard(YPCardBean card) {
        this.card = card;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sTempOrderID);
        dest.writeString(this.iLockValidTime);
        dest.writeString(this.sMpID);
        dest.writeString(this.sInfo);
        dest.writeString(this.iSubCode);
        dest.writeString(this.iRetCode);
        dest.writeString(this.sSeatLable);
        dest.writeString(this.iTime);
        dest.writeString(this.iPayNum);
        dest.writeString(this.sPlayTime);
        dest.writeString(this.iUnitPrice);
        dest.writeString(this.iTotalFee);
        dest.writeString(this.iStatus);
        dest.writeString(this.iCinemaName);
        dest.writeString(this.sRoom);
        dest.writeString(this.refundType);
        dest.writeString(this.language);
        dest.writeString(this.poundage);
        dest.writeString(this.oldRealPrice);
        dest.writeString(this.changeFlag);
        dest.writeString(this.refundMsg);
        // Nested parcelables are written with their own writeToParcel, and flags are passed
        // through.
        dest.writeParcelable(this.card,flags);
        dest.writeInt(this.cardDiscount);
        dest.writeString(this.memberPrice);
        dest.writeString(this.costPrice);
        dest.writeString(this.discountMessage);
        dest.writeString(this.showType);
    }

    /**
     * Card offer shown with the order. Its only constructor reads from a Parcel.
     */
    public static class YPCardBean implements Parcelable, UnProguardable {
        private String icon;
        private String tips;
        private String label;
        private String link;
        private int status;
        private int discount;
        private CardInfoBean cardInfo;

        /**
         * Field order must match writeToParcel below.
         */
        protected YPCardBean(Parcel in) {
            this.icon = in.readString();
            this.tips = in.readString();
            this.label = in.readString();
            this.link = in.readString();
            this.status = in.readInt();
            this.discount = in.readInt();
            this.cardInfo = in.readParcelable(CardInfoBean.class.getClassLoader());
        }

        public static final Creator<YPCardBean> CREATOR = new Creator<YPCardBean>() {
            @Override
            public YPCardBean createFromParcel(Parcel in) {
                return new YPCardBean(in);
            }

            @Override
            public YPCardBean[] newArray(int size) {
                return new YPCardBean[size];
            }
        };

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public CardInfoBean getCardInfo() {
            return cardInfo;
        }

        public void setCardInfo(CardInfoBean cardInfo) {
            this.cardInfo = cardInfo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.icon);
            dest.writeString(this.tips);
            dest.writeString(this.label);
            dest.writeString(this.link);
            dest.writeInt(this.status);
            dest.writeInt(this.discount);
            dest.writeParcelable(this.cardInfo,flags);
        }

        /**
         * Card details nested inside YPCardBean. Its only constructor reads from a Parcel.
         */
        public static class CardInfoBean implements Parcelable, UnProguardable {
            private String cardNo;
            private int intervalLeft;
            private int useCard;

            /**
             * Field order must match writeToParcel below.
             */
            protected CardInfoBean(Parcel in) {
                this.cardNo = in.readString();
                this.intervalLeft = in.readInt();
                this.useCard = in.readInt();
            }

            public static final Creator<CardInfoBean> CREATOR = new Creator<CardInfoBean>() {
                @Override
                public CardInfoBean createFromParcel(Parcel in) {
                    return new CardInfoBean(in);
                }

                @Override
                public CardInfoBean[] newArray(int size) {
                    return new CardInfoBean[size];
                }
            };

            public String getCardNo() {
                return cardNo;
            }

            public void setCardNo(String cardNo) {
                this.cardNo = cardNo;
            }

            public int getIntervalLeft() {
                return intervalLeft;
            }

            public void setIntervalLeft(int intervalLeft) {
                this.intervalLeft = intervalLeft;
            }

            public int getUseCard() {
                return useCard;
            }

            public void setUseCard(int useCard) {
                this.useCard = useCard;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.cardNo);
                dest.writeInt(this.intervalLeft);
                dest.writeInt(this.useCard);
            }
        }
    }

    /**
     * Returns 0 when memberPrice is empty or not positive, or when the unit price is empty.
     * Otherwise it returns unit price minus member price, truncated toward zero. For example,
     * "4500" - "3800" gives 700, and "45.5" - "30" gives 15. The result is negative when the
     * member price is higher. memberPrice is parsed before the unit-price check, so a non-numeric
     * value throws even when the unit price is empty.
     */
    public int diff() {
        int diff;
        if (TextUtils.isEmpty(memberPrice) || new BigDecimal(memberPrice).floatValue() <= 0
                || TextUtils.isEmpty(iUnitPrice)){
            diff = 0;
        }else {
            diff = new BigDecimal(iUnitPrice).subtract(new BigDecimal(memberPrice)).intValue();
        }
        return diff;
    }

    public int getCardDiscount() {
        return cardDiscount;
    }

    public void setCardDiscount(int cardDiscount) {
        this.cardDiscount = cardDiscount;
    }

    public String getCostPrice() {
        // Falls back to the unit price when no cost price is set.
        return !TextUtils.isEmpty(costPrice)?costPrice:iUnitPrice;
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
}
