package com.zalnovan.cinema.model;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.util.List;

/**
 * YPCinemaSeat merges and sorts rows by x, and sorts details by y.
 */
public class YPCinemaRowSeat implements UnProguardable, Serializable
{
    public String                   desc;
    public List<YPCinemaSeatDetail> details;
    public int                      x;
}
