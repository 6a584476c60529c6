/*
 * Serializable share data for a guide: an id plus the text, image, link and title of the share,
 * exposed both as public fields and through getters.
 */
package com.calrevex.base.knb;

import java.io.Serializable;

public class GuideShareBean implements Serializable {

    public String id;
    public String shareContent;
    public String shareImage;
    public String shareUrl;
    public String shareTitle;

    public String getId() {
        return id;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }
}
