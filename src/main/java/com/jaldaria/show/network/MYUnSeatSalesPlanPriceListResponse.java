package com.jaldaria.show.network;

import com.calrevex.model.CommonModel;
import com.google.gson.annotations.SerializedName;
import com.jaldaria.show.model.MYSalesPlanPrice;
import com.zalnovan.show.network.YPShowResponse;

import java.util.List;

public class MYUnSeatSalesPlanPriceListResponse extends YPShowResponse implements CommonModel {

    /**
     * The JSON key data fills salesPlanPrices through SerializedName.
     */
    @SerializedName("data")
    public List<MYSalesPlanPrice> salesPlanPrices;

    /**
     * The same list as salesPlanPrices, under the name the ticket screen reads; filled by
     * afterAnalyze once the response is parsed.
     */
    public List<MYSalesPlanPrice> prices;

    @Override
    public void afterAnalyze() {
        prices = salesPlanPrices;
    }
}
