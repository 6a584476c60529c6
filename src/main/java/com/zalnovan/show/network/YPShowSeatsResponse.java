package com.zalnovan.show.network;

import com.calrevex.model.CommonModel;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.show.YPShowSeat;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Seat map response. afterAnalyze does no post-processing, so data is used exactly as parsed.
 */
public class YPShowSeatsResponse extends YPShowResponse implements CommonModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Data data;

    public static class OptimalPrice implements UnProguardable, Serializable {
        public String optimalTPSalesPlanID;
        public int setNum;
    }

    public static class OptimalPriceList implements UnProguardable, Serializable {
        public List<OptimalPrice> optimalPrices;
        /**
         * BigDecimal keeps the total price exact rather than using binary floating point.
         */
        public BigDecimal optimalTotalPrice;
        public int totalSetNum;
    }

    public static class OptimalPriceResult implements UnProguardable, Serializable {
        public List<OptimalPriceList> optimalPricePools;
        public String tpSalesPlanID;
    }

    /**
     * Data and the price types are Serializable. Passing data on in serialized form also needs
     * YPShowSeat to be Serializable.
     */
    public static class Data implements UnProguardable, Serializable {
        /**
         * The JSON key seatVOList is read into list.
         */
        @SerializedName("seatVOList")
        public List<YPShowSeat> list;
        public List<OptimalPriceResult> optimalPriceResultList;
        /**
         * Kind of seating of the area.
         */
        public int seatType;
    }

    public YPShowSeatsResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b05e78167ff35fb850759fec1ad18103", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b05e78167ff35fb850759fec1ad18103", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void afterAnalyze() {
    }
}
