package com.meituan.android.movie.tradebase.seat;

import android.graphics.Bitmap;
import android.graphics.Movie;

/**
 * voiceUrl holds the remote URL until a download replaces it with a local path.
 */
public class CacheEntry {
    public Bitmap bitmap;
    public String voiceUrl;
    public Movie movie;

    public CacheEntry() {
    }
}
