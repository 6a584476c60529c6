package com.zalnovan.url;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.util.List;

public class YPUrlH5Info implements UnProguardable, Serializable {

    /**
     * Each entry resolves its own target through getShareDestination.
     */
    public List<YPSharePlatForm> platform;

    public String shareTitle;

    public String shareContent;

    public String shareImg;

    //实际分享的URL
    public String shareUrl;

}
