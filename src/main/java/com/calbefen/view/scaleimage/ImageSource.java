/*
 * Wraps the library's ImageSource so callers build image sources through this module's factories.
 * Each factory delegates to the matching library factory, and getSource hands the wrapped object
 * back to SubsamplingScaleImageView.setImage.
 */
package com.calbefen.view.scaleimage;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Where the scale image view reads its image from; a thin wrapper of the library's ImageSource.
 */
public final class ImageSource {
    /**
     * The library source that every factory sets; it is never replaced after construction.
     */
    private final com.davemorrissey.labs.subscaleview.ImageSource source;

    /**
     * Private, so instances come only from the static factories below.
     */
    private ImageSource(com.davemorrissey.labs.subscaleview.ImageSource source) {
        this.source = source;
    }

    /**
     * A file path, or a URI such as file:// or content://.
     */
    public static ImageSource uri(String uri) {
        return new ImageSource(com.davemorrissey.labs.subscaleview.ImageSource.uri(uri));
    }

    public static ImageSource uri(Uri uri) {
        return new ImageSource(com.davemorrissey.labs.subscaleview.ImageSource.uri(uri));
    }

    public static ImageSource resource(int resId) {
        return new ImageSource(com.davemorrissey.labs.subscaleview.ImageSource.resource(resId));
    }

    public static ImageSource bitmap(Bitmap bitmap) {
        return new ImageSource(com.davemorrissey.labs.subscaleview.ImageSource.bitmap(bitmap));
    }

    /**
     * Read by SubsamplingScaleImageView.setImage(ImageSource) to pass the library object on.
     */
    public com.davemorrissey.labs.subscaleview.ImageSource getSource() {
        return source;
    }
}
