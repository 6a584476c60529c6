/*
 * Holds one Bitmap that cannot be replaced; width and height are read from it and fall back to 0
 * when it is null.
 */
package com.sankuai.meituan.mapsdk.maps.model;

import android.graphics.Bitmap;

/** An image for map markers. */
public final class BitmapDescriptor {

    /**
     * May be null when the constructor is called directly, though no BitmapDescriptorFactory
     * method ever passes null.
     */
    private final Bitmap bitmap;

    public BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    public int getHeight() {
        return bitmap != null ? bitmap.getHeight() : 0;
    }
}
