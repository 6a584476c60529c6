/*
 * Asks the shared ImageLoader2, reached through the application context, to load a picture's
 * bitmap with no view to show it in. Null or empty addresses are skipped before any loader call.
 */
package com.calrevex.net;

import com.calrevex.CalrevexApp;

/**
 * Fetches pictures ahead of need, so they show at once when their view appears.
 */
public class ImagePrefetcher {

    /** Starts fetching the picture into the image cache (nothing when it is already in memory). */
    public static void prefetch(String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        ImageLoader2.getInstance(CalrevexApp.getAppContext()).loadBitmap(url);
    }
}
