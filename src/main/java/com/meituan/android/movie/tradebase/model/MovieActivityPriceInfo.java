package com.meituan.android.movie.tradebase.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MovieActivityPriceInfo implements Serializable {
    public long activityId;
    public String activityReduceMoney;
    public String activityTag;
    public long exceedActivityId;
    public long promotionQuantity;
    public long withoutPromotionQuantity;
}
