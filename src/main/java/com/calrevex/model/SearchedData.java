package com.calrevex.model;

import androidx.annotation.Keep;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

/**
 * One flat record shared by all categories, and each category reads only its own fields. String
 * fields default to empty, but id and priceRangeType start null.
 */
@Keep
public class SearchedData implements UnProguardable, Serializable {
    public String cat = "";//电影类别
    public String dir = "";//导演
    public String enm = "";//英文名
    public String fra = "";//电影上映状态
    public String img = "";//海报/头像
    public String nm = "";//名称
    public String pubDesc = "";//上映时间描述
    public String sc = "";//电影评分
    public String show = "";
    public String star = "";//电影演员
    public String representative = "";//演员简介
    public String addr = "";//影院地址
    public String distance = "";//影院距离
    public int follow;//影院电影参考人数
    public int preferential;//影院电影是否支持优惠券 0-不支持 1-支持
    public int wish;//想看人数
    public String address = "";//演出地址
    public String id;//相关ID
    public String name = "";//相关名称
    public String posterUrl = "";//图像URL
    public String priceDesc = "";//价格描述
    public String priceRangeType;//价格区间类型
    public String shopName = "";//场馆名称
    public int showst;//上映状态
    public String showTimeDesc = "";//演出时间描述
    public String tagPromotion = "";//角标内容
    public String tagColor = "";//角标颜色类型
    public int type;//数据类型

    public String getPriceRangeType() {
        return priceRangeType;
    }

    public void setPriceRangeType(String priceRangeType) {
        this.priceRangeType = priceRangeType;
    }
}
