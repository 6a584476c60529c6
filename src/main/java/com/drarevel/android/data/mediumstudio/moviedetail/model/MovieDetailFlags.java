package com.drarevel.android.data.mediumstudio.moviedetail.model;

/**
 * Both flags are plain fields and start out false.
 */
public class MovieDetailFlags {
    public boolean isVisible;

    public boolean isEnabled;
}
