package com.meituan.android.movie.tradebase.orderdetail.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class MovieCartoonBean implements Serializable {
    public long movieId;
    public String desc;
    public String redirectUrl;
    public int entryType;
    /**
     * value: 原价,
     * price: 优惠后的价格,
     * dealid: dealid,
     * title: 产品title,
     * pic: 产品图片
     */
    @SerializedName("dealid")
    public String id;
    public float price;
    public String title;
    @SerializedName("pic")
    public String dealImgUrl;

    @SerializedName("value")
    public float originPrice;
    public String notes;
}
