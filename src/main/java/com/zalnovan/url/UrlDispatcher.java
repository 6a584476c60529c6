/*
 * Returns true only after handing the link to YPUrlPayHandler.handlePayUrl with a null third
 * argument; false means the caller must route the link itself.
 */
package com.zalnovan.url;

import android.app.Activity;
import android.net.Uri;

/**
 * First stop for links opened from ads and banners. A show-ticket pay link (one that carries the
 * pay type and data parameters YPUrlPayHandler reads) is handed to YPUrlPayHandler; every other
 * link is declined, and the caller routes it.
 */
public final class UrlDispatcher {

    private UrlDispatcher() {
    }

    public static boolean dispatch(Activity activity, String url) {
        if (activity == null || url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // isHierarchical is tested first because getQueryParameter throws on opaque URIs such as
        // "mailto:x". A parameter that is present but empty still counts.
        if (!uri.isHierarchical() || uri.getQueryParameter("type") == null || uri.getQueryParameter("data") == null) {
            return false;
        }
        YPUrlPayHandler.handlePayUrl(activity, url, null);
        return true;
    }
}
