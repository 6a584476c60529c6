package com.zalnovan.cinema.model;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, field changes alter serialization compatibility.
 */
public class YPStarSeat implements UnProguardable,Serializable {
    public String icon;
    public String desc;
    public String gif;
    public String audio;

}
