package com.sankuai.meituan.mapsdk.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.ByteArrayOutputStream;

public final class Tile {

    /**
     * The -1 sizes do not match the 256x256 PNG in mData, so mWidth and mHeight cannot size this
     * shared tile.
     */
    public static Tile EMPTY_TILE = new Tile(-1, -1, createBlankPng());
    public final int mHeight;
    public final byte[] mData;
    public final int mWidth;

    public Tile(int width, int height, byte[] data) {
        this.mWidth = width;
        this.mHeight = height;
        this.mData = data;
    }

    /** Encodes a fully transparent 256x256 bitmap as PNG bytes. */
    public static byte[] createBlankPng() {
        Bitmap createBitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        new Canvas(createBitmap).drawARGB(0, 255, 255, 255);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect.
        createBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Returns the array itself, so changes by callers are seen by this tile, including the shared
     * EMPTY_TILE.
     */
    public final byte[] getData() {
        return this.mData;
    }
}
