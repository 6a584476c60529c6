package com.share.library;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ShareData implements Serializable {
    public String title;

    public String imageUrl;

    public String imagePath;

    public String webpageUrl;

    public String description;

    /**
     * Transient, so a serialized copy loses the bitmap. ensureImagePath saves it to a file first.
     */
    public transient Bitmap bitmap;

    /**
     * Defaults to 4. ShareByWeixin shares as a plain image only when this is 2.
     */
    public int shareType = 4;

    public ShareData() {
    }

    public ShareData(String title, String imageUrl, String imagePath,
                     Bitmap bitmap, String description, String webpageUrl) {
        this.title = title;
        this.imagePath = imagePath;
        this.imageUrl = imageUrl;
        this.description = description;
        this.bitmap = bitmap;
        this.webpageUrl = webpageUrl;
    }
}
