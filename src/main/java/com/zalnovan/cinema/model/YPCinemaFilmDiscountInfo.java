package com.zalnovan.cinema.model;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

/**
 * YPMovieSchedule counts an entry as a discount only when disId is non-empty.
 */
public class YPCinemaFilmDiscountInfo implements UnProguardable, Serializable
{
    public String disFlg;
    /**
     * 优惠描述
     */
    public String disDes;
    /**
     * 优惠详情
     */
    public String disDtl;
    /**
     * 优惠编号
     */
    public String disId;
}
