package com.calrevex.model.json;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

public class ProductListBean implements UnProguardable, Serializable {
    /**
     * SerializedName pins the JSON keys, so fields like pid can be renamed freely. mkt_price,
     * product_id and extension_name use their field names as keys.
     */
    @SerializedName("goods_id")
    public String pid;

    @SerializedName("name")
    public String name;

    @SerializedName("goods_img")
    public String logo;

    @SerializedName("price")
    public String price;

    public String mkt_price;

    @SerializedName("product_url")
    public String purl;

    public String product_id;

    public String extension_name;
}
