package com.meituan.android.movie.tradebase.pay.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MovieSuperVipCardPay implements Serializable {
    public boolean opened; //是否开通合并支付
    public String link; //合并支付链接
    public String title; //接口返回标题
    public String desc; //合并支付描述
    /**
     * titleSuffix is a separate field and is not joined to title here.
     */
    public String titleSuffix;
}
