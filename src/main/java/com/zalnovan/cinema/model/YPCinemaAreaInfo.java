package com.zalnovan.cinema.model;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.util.List;

public class YPCinemaAreaInfo implements UnProguardable, Serializable
{
    public String          areaNo;
    public int             maxCol;
    public int             maxRow;
    /**
     * seatsInfos may be null or empty. When there are several areas, such an area adds no rows
     * when merged.
     */
    public List<YPCinemaRowSeat> seatsInfos;
}
