package com.zalnovan.cinema.model;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

public class YPCinemaInfoImgs implements UnProguardable, Serializable
{
    public String big;
    public String middle;
    public String small;
}
