package com.zalnovan.show;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.util.List;

/**
 * There is no PatchProxy hook, so construction cannot be redirected here.
 */
public class YPShowsDelivery implements UnProguardable, Serializable {
    public String addr;
    public long fee;
    public int selected;

    public List<Integer> types;
}
