package com.zalnovan.cinema.model;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.util.List;

public class YPCinemaStarSeat implements UnProguardable, Serializable
{
    /**
     * 已预选座位
     */
    public List<YPStarSeat> selectSeatInfo;
    /**
     * 售罄图片
     */
    public String           soldOutPic;
}
