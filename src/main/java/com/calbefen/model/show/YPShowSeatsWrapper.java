package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

@Keep
public class YPShowSeatsWrapper extends Result<YPShowSeatsWrapper.YPShowSeatsResponse> implements Serializable {

    /**
     * Not cached; every call goes straight to getData.
     */
    public YPShowSeatsResponse getSeats() {
        return getData();
    }

    // 包装一下
    @Keep
    public static class YPShowSeatsResponse implements Serializable {

        public List<YPShowSeat> seatVOList;
        public List<OptimalPriceResult> optimalPriceResultList;
        public Map<String, Integer> tpsl;

        /**
         * getList and setList share seatVOList. The setter stores the given list itself, so later
         * changes to that list show through.
         */
        public List<YPShowSeat> getList() {
            return seatVOList;
        }

        public List<OptimalPriceResult> getOptList() {
            return optimalPriceResultList;
        }

        public Map<String, Integer> getTpsl() {
            return tpsl;
        }

        public void setList(List<YPShowSeat> list) {
            this.seatVOList = list;
        }

        public void setOpttList(List<OptimalPriceResult> dimList) {
            this.optimalPriceResultList = dimList;
        }
    }

    /**
     * Three levels: an OptimalPriceResult holds OptimalPriceList pools, and each pool holds
     * OptimalPrice entries pairing a plan ID with a setNum.
     */
    @Keep
    public static class OptimalPriceResult implements Serializable {
        public String tpSalesPlanID;
        public List<OptimalPriceList> optimalPricePools;

        public List<OptimalPriceList> getOptimalPricePools() {
            return optimalPricePools;
        }

        public void setOptimalPricePools(List<OptimalPriceList> optimalPricePools) {
            this.optimalPricePools = optimalPricePools;
        }
    }
    @Keep
    public static class OptimalPriceList implements Serializable {
        public List<OptimalPrice> optimalPrices;
        /**
         * optimalTotalPrice and totalSetNum are kept as received. Nothing here sums them from
         * optimalPrices, so they can disagree. BigDecimal keeps the total exact.
         */
        public BigDecimal optimalTotalPrice;
        public int totalSetNum;

        public List<OptimalPrice> getOptimalPrices() {
            return optimalPrices;
        }

        public void setOptimalPrices(List<OptimalPrice> optimalPrices) {
            this.optimalPrices = optimalPrices;
        }
    }
    @Keep
    public static class OptimalPrice implements Serializable {
        public String optimalTPSalesPlanID;
        public int setNum;
    }
}
