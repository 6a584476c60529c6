package com.zalnovan.cinema.model;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

/**
 * Plain data holder with no defaults, so cinema_detail and sort_feature stay null unless the data
 * sets them.
 */
public class YPCinemaDetail implements UnProguardable, Serializable
{
    public String  addr;
    public String  area;
    public YPCinemaDetailInfo cinema_detail;
    public int     favor;
    public String  id;
    public String  imax;
    public double  latitude;
    public String  like;
    public double  longitude;
    public String  name;
    public int[]   sort_feature;
    public int     t_paper;
    public String  t_paper_msg;
}
