package com.meituan.android.movie.tradebase.pay.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MovieNodePayDealUnionPromotion implements Serializable {
    public String dealTitleDesc;

    public String dealDesc;

    public String dealListDesc;
    public String specifyDealPrefDesc;

}
