package com.zalnovan.mine.network;

import com.zalnovan.net.YPResponse;
import com.zalnovan.pay.model.coupon.PayBonus;
import com.zalnovan.pay.model.coupon.PayPresell;
import com.zalnovan.pay.model.coupon.PayVoucher;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.util.List;

public class YPUserTicketResponse extends YPResponse {

    public Data data;

    /**
     * Decided from the three counts, not the lists. A non-zero count with a null list still counts
     * as data, and a null data means none.
     */
    public boolean hasData() {
        return data != null && (data.couponListCnt != 0 || data.presellListCnt != 0 || data.bnsListCnt != 0);
    }

    /**
     * Three ticket categories, each with a count and its own list.
     */
    public static class Data implements UnProguardable,Serializable {

        public int couponListCnt;
        public int presellListCnt;
        public int bnsListCnt;
        public List<PayVoucher> couponInfoList;
        public List<PayPresell> presellInfoList;
        public List<PayBonus> bnsInfoList;

    }
}
