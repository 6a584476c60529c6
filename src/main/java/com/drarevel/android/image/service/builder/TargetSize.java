package com.drarevel.android.image.service.builder;

/**
 * Immutable width and height pair.
 */
public class TargetSize {
    public final int width;
    public final int height;

    public TargetSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
