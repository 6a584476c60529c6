package com.jaldaria.show.network;

import com.google.gson.annotations.SerializedName;
import com.jaldaria.show.model.MYSalesPlanPrice;
import com.zalnovan.show.network.YPShowResponse;

import java.util.List;

public class MYUnSeatSalesPlanPriceListResponse extends YPShowResponse {

    /**
     * The JSON key data fills salesPlanPrices through SerializedName.
     */
    @SerializedName("data")
    public List<MYSalesPlanPrice> salesPlanPrices;
}
