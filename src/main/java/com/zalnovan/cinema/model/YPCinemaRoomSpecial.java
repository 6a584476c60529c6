package com.zalnovan.cinema.model;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

public class YPCinemaRoomSpecial implements UnProguardable, Serializable
{
    /**
     * The codes are Strings, so compare them with equals, not ==.
     */
    public static final String TYPE_DOLBY = "0";
    public static final String TYPE_IMAX = "1";
    public String featureId;
    public String featureName;
}
