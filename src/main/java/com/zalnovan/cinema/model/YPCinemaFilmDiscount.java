package com.zalnovan.cinema.model;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.util.List;

/**
 * Discounts for one date. The date is matched as exact text against the selected day's date.
 */
public class YPCinemaFilmDiscount implements UnProguardable,Serializable
{
    /**
     * 日期
     */
    public String date;
    /**
     * 相关优惠
     */
    public List<YPCinemaFilmDiscountInfo> info;
}
