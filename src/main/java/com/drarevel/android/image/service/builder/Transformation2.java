package com.drarevel.android.image.service.builder;

import android.graphics.Bitmap;

/**
 * Produces a bitmap for the requested output width and height.
 */
public interface Transformation2 {
    Bitmap transform(Bitmap bitmap, int outWidth, int outHeight);
}
