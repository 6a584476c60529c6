/*
 * Static helpers only. Each getImageFetcher call makes a new ImageFetcher tied to the given
 * activity, and nothing is cached.
 */
package org.teldetix.playsdk.image;

import androidx.fragment.app.FragmentActivity;

/**
 * Image helpers of the player screens.
 */
public class Utils {

    private Utils() {
    }

    /** The picture loader of the given screen. */
    public static ImageFetcher getImageFetcher(FragmentActivity activity) {
        return new ImageFetcher(activity);
    }
}
