package com.zalnovan.pay.model.goods;

import com.calrevex.model.json.Label;
import com.google.gson.annotations.SerializedName;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class Goods implements UnProguardable, Serializable {
    /**
     * The UID is fixed, so changing it stops earlier serialized Goods from deserializing.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 商品id
     */
    @SerializedName(alternate = "snackId", value = "goodsId")
    public String goodsId = "";
    /**
     * 商品名称
     */
    @SerializedName(alternate = "snackName", value = "goodsName")
    public String goodsName = "";
    /**
     * 商品简称
     */
    public String shortName = "";
    /**
     * 商品图片
     */
    @SerializedName(alternate = "imgPath", value = "imageSrc")
    public String logo = "";
    /**
     * 商品Id
     */
    public int pid;
    /**
     * 商品价格
     */
    @SerializedName("price")
    public float price;
    /**
     * 商品现价
     */
    public String unitPrice = "";
    /**
     * 购买上限(用户最多能够买几份)
     */
    public String maxBuy = "";
    /**
     * 商品详情
     */
    @SerializedName(alternate = "snackDesc", value = "description")
    public String description = "";
    /**
     * 商品介绍
     */
    public String summary = "";
    /**
     * 随单id
     */
    public String relatedid = "";
    /**
     * 商品图片
     */
    public String goods_img = "";

    public String formInput = "";
    /**
     * 预定（免登陆）
     */
    public String booking = "";
    /**
     * 无法下单原因
     */
    public String reason = "";
    /**
     * 影院名
     */
    public String cinemaname = "";
    /**
     * 短信服务需要，附件密码id
     */
    public String password = "";

    public String quantity = "";
    /**
     * 手机号
     */
    public String mobile = "";

    /**
     * No initializer, so this stays null when the key is absent.
     */
    public List<Label> labelList;

    public String rateinfo = "";
    /**
     * 券详情url
     */
    @SerializedName(alternate = "product_url", value = "productUrl")
    public String purl = "";

    /**
     * 零食名字
     */
    public String name = "";
    /**
     * 标记有几张影票享受这个零食服务
     */
    public int enjoyCount = -1;
    /**
     * 是否会员享受零食优惠
     */
    public boolean memberEnjoy;
    /**
     * 商品原价
     */
    public String oriPrice = "";
    /**
     * 零食影院的供货价
     */
    public int cinemaPrice;
    /**
     * 零食影院的售价（包括加价）
     */
    public int sellPrice;

    public String cinemaNo;

    private String exchangeEndTime;//兑换截止日期

    /**
     * Gson uses this no-arg constructor, so field initializers run and absent string keys stay ""
     * rather than null.
     */
    public Goods() {
    }

    /**
     * sellPrice is in cents: 1850 gives "18.5". A zero or negative price gives "".
     */
    public String getSellPrice() {
        String price = "";
        if (sellPrice > 0) {
            try {
                price = new BigDecimal(sellPrice).divide(new BigDecimal(100)).toString();
            } catch (Exception e) {
            }
        }
        return price;
    }
}
