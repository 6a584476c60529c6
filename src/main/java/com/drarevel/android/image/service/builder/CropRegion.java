package com.drarevel.android.image.service.builder;

/**
 * Regions that can be chosen when cropping.
 */
public enum CropRegion {
    ALL, TOP, BOTTOM, LEFT, RIGHT;

    CropRegion() {
    }
}
