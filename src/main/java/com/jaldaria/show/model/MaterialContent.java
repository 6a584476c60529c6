package com.jaldaria.show.model;

import java.io.Serializable;

public class MaterialContent implements Serializable {
    public static final int TYPE_IMG = 0;
    public static final int TYPE_VIDEO = 1;

    /**
     * Compare type against TYPE_IMG (0) or TYPE_VIDEO (1); a missing field reads as image.
     */
    public int type;//素材类型
    public String url;
    public int network;
}
