package com.drarevel.android.common.view.gallery;

import java.io.Serializable;

/**
 * Serializable so an ArrayList of these can travel in the Bundle under "data".
 */
public class PhotoItem implements Serializable {
    public String url;
    public String thumbnailUrl;
    public long timestamp;
}
