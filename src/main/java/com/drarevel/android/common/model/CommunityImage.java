/*
 * Holds one image's URL in a serializable object that @Keep keeps from being stripped or renamed
 * by code shrinking; url is public and also reached through getUrl and setUrl.
 */
package com.drarevel.android.common.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * An image attached to a news item or post.
 */
@Keep
public class CommunityImage implements Serializable {
    public String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
