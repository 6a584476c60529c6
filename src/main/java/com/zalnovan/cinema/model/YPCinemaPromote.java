package com.zalnovan.cinema.model;

import android.text.TextUtils;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

public class YPCinemaPromote implements UnProguardable, Serializable
{
    public String name;

    public String text;

    /**
     * True only when both name and text are null or empty.
     */
    public boolean isNull(){
        return (TextUtils.isEmpty(name) && TextUtils.isEmpty(text));
    }
}
