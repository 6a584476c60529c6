package com.zalnovan.movie.trailer;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

/**
 * Plain holder of a link and a title, with public fields and no checks.
 */
public class YPPrevue implements UnProguardable, Serializable {
    public String link;
    public String title;
}
