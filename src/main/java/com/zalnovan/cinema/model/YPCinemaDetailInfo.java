package com.zalnovan.cinema.model;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.util.List;

public class YPCinemaDetailInfo implements UnProguardable, Serializable
{
    public String            businessHours;
    public List<String>      phoneList;
    /**
     * This is a single YPCinemaSpecial object, not a list, despite the name.
     */
    public YPCinemaSpecial specicalInfoList;
}
