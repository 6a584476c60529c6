package com.drarevel.android.image.service.builder;

/**
 * Unlike TargetSize, both fields are mutable and start at 0.
 */
public class ThumbnailSize {

    public int width;

    public int height;
}
