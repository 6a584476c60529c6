package com.share.library;

import java.io.Serializable;

public class ShareTarget implements Serializable {

    //渠道名称
    public String platformName = "";

    /**
     * shareTag becomes platformName, which platformTypeOf matches ignoring case.
     */
    public ShareTarget(String shareTag, String showName) {
        this.platformName = shareTag;
    }
}
