package com.zalnovan.pay.network;

import com.zalnovan.net.YPResponse;
import com.zalnovan.pay.model.coupon.PayBonus;
import com.zalnovan.pay.model.coupon.PayDiscount;
import com.zalnovan.pay.model.coupon.PayPresell;
import com.zalnovan.pay.model.coupon.PayRedu;
import com.zalnovan.pay.model.coupon.PayVCard;
import com.zalnovan.pay.model.coupon.PayVoucher;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.util.List;

public class PayGWRCouponResponse extends YPResponse {

    public CouponData data;

    public static class CouponData implements UnProguardable, Serializable {

        /**
         * Each count is kept apart from its list and can disagree with the list size. noDiscount
         * reads only the lists.
         */
        public int couponListCnt;                       // 券数量
        public List<PayVoucher> couponInfoList;         //券列表

        public int presellListCnt;                      //票数量
        public List<PayPresell> presellInfoList;        // 定价票列表

        public int bnsListCnt;                          //礼券数量
        public List<PayBonus> bnsInfoList;              // 礼券列表

        public int disActCnt;                           //有效会员卡数量
        public List<PayDiscount> disActInfoList;        //会员卡列表

        public int bankActCnt;                          // 有效银行卡满减数量
        public List<PayRedu> bankActInfoList;           // 银行卡满减列表

        public Reduinfo reduinfo;

        public int vCardCnt;
        public List<PayVCard> vCardList;

        /**
         * True only when the voucher, presell, bonus and discount lists are all null or empty.
         * Bank, reduinfo and vCard entries are ignored, so a reply holding only those still counts
         * as no discount.
         */
        public boolean noDiscount() {
            return (couponInfoList == null || couponInfoList.isEmpty()) &&
                    (presellInfoList == null || presellInfoList.isEmpty()) &&
                    (bnsInfoList == null || bnsInfoList.isEmpty()) &&
                    (disActInfoList == null || disActInfoList.isEmpty());
        }
    }

    public static class Reduinfo implements UnProguardable, Serializable {
        public int cints;
        public int status;
        public String frontWord;
    }
}
