package com.drarevel.android.adx;

import android.widget.ImageView;

public interface AdvertImageLoader {
    /**
     * Loads the image at uri into view. BannerView catches any exception thrown here and leaves
     * that page without an image.
     */
    void load(ImageView view, String uri);
}
