/*
 * Four constants with no fields or methods, whose declaration order gives the ordinals ALL 0 to
 * RESULT 3.
 */
package com.drarevel.android.image.service.builder;

/**
 * Disk cache strategy of an advanced load (GlideImageLoader maps it to Glide's
 * DiskCacheStrategy): ALL, NONE, SOURCE or RESULT.
 */
public enum Placeholder {
    ALL, NONE, SOURCE, RESULT
}
