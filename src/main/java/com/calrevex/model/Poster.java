package com.calrevex.model;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

/**
 * Both large and medium stay null until assigned; nothing defaults them.
 */
public class Poster implements UnProguardable, Serializable {
    public String large;
    public String medium;
}
