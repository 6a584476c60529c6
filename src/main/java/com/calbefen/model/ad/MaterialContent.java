package com.calbefen.model.ad;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MaterialContent implements Serializable {
    /**
     * type compares against these values, and a missing key leaves it 0, which is TYPE_IMG.
     */
    public static final int TYPE_IMG = 0;
    public static final int TYPE_VIDEO = 1;
    public String url;
    public int type;
    public int network;
}
