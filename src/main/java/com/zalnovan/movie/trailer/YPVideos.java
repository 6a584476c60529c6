package com.zalnovan.movie.trailer;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

public class YPVideos implements UnProguardable, Serializable {
    /**
     * The activity builds share links from vid and uses tt as the share subtitle.
     */
    public String vid;
    public String tt;

    public String screenshot;
}
