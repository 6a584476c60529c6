/*
 * Wraps one source bitmap and hands out blurred copies of it; transform is the same call as blur,
 * with size passed straight through as the radius, and the source is reused by every call.
 */
package com.drarevel.utils;

import android.graphics.Bitmap;

import com.calrevex.util.BlurUtils;

/**
 * Blurred copies of a picture for the blurred backgrounds of detail and share pages.
 */
public class BitmapTransformer {
    public final Bitmap source;

    public BitmapTransformer(Bitmap source) {
        this.source = source;
    }

    /**
     * A blurred copy (box blur of the given radius); the source stays as it is.
     */
    public Bitmap blur(int radius) {
        return BlurUtils.blur(null, source, radius);
    }

    /**
     * The background form of the picture: blurred with the given strength.
     */
    public Bitmap transform(int size) {
        return blur(size);
    }
}
