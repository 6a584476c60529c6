package com.meituan.android.movie.tradebase.pay.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MovieDiscountCardUnionPay implements Serializable {
    public boolean supportUnionPay;
    public boolean select;
    public int applyType;
    public String link;
    public String title;
    public String titleSuffix;

    public String priceDetailTitle;
    public float payMoney;
    public String desc;

    public String priceDesc;

    public String selectName;
    public String expiryDate;
}
