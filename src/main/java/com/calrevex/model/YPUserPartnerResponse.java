package com.calrevex.model;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.net.YPResponse;

import java.util.ArrayList;

/**
 * Maps the response's "data" array to orderList.
 */
public class YPUserPartnerResponse extends YPResponse{
    public YPUserPartnerResponse(){}

    @SerializedName("data")
    public ArrayList<OrderList> orderList;
}
