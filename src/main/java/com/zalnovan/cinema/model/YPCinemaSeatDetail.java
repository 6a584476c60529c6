package com.zalnovan.cinema.model;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

/**
 * There is no equals override, so getAreaNo matches seats by reference. Padding seats have
 * available -1.
 */
public class YPCinemaSeatDetail implements UnProguardable, Serializable
{

    public int  available;
    public int  gold;
    public int  loveInd;
    public String  n;    //显示的座位号
    public int  priceType;
    public int  y;
}
