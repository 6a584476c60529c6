package com.calrevex.model;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.net.YPResponse;
import com.zalnovan.pay.model.goods.Goods;

import java.io.Serializable;
import java.util.List;

public class MovieDetailGoodFeed extends YPResponse {


    @SerializedName("data")
    public MovieDetailGood data;


    public static class MovieDetailGood implements Serializable {
        /**
         * The JSON key goodsList fills productList. Renaming the field keeps this mapping.
         */
        @SerializedName("goodsList")
        public List<Goods> productList;

    }
}
