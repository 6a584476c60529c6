package com.meituan.android.movie.tradebase.seatorder.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class NodeEmember implements Serializable {

    public FixSuccess fixSuccess;

    public FixSuccess getFixSuccess() {
        return fixSuccess;
    }

    /**
     * True only for gift types 1 and 2; any other type, or no fixSuccess, hides it.
     */
    public boolean isShowType() {
        // 如果fixsuccess处理不可用，不显示
        if (null != fixSuccess && (1 == fixSuccess.getGiftType() || 2 == fixSuccess.getGiftType())) {
            return true;
        }
        return false;
    }

    public void setFixSuccess(FixSuccess fixSuccess) {
        this.fixSuccess = fixSuccess;
    }

    @Keep
    public static class FixSuccess implements Serializable {
        /**
         * These are the values isShowType accepts, but it compares the literals 1 and 2, so
         * changing these constants alone does not change that check.
         */
        public static final int TYPE_OBTAIN_CARD = 1; // 领取会员卡
        public static final int TYPE_OBTAIN_TICKET = 2; // 领取兑换券
        public String desc;
        public String subDesc;
        public String link;
        public int giftType;


        public String getDesc() {
            return desc;
        }

        public int getGiftType() {
            return giftType;
        }

        public String getLink() {
            return link;
        }

        public String getSubDesc() {
            return subDesc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setGiftType(int giftType) {
            this.giftType = giftType;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setSubDesc(String subDesc) {
            this.subDesc = subDesc;
        }
    }
}
