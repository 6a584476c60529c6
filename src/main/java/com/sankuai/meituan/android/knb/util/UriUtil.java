/*
 * Provides static helpers that strip parts of a URL or copy query parameters into a Bundle,
 * returning quietly on empty or null input.
 */
package com.sankuai.meituan.android.knb.util;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/** URL helpers of the KNB container. */
public final class UriUtil {

    private UriUtil() {
    }

    /** The URL without its query and fragment ("" for none). */
    public static String clearQueryAndFragment(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Cuts at whichever of '?' or '#' comes first: for "a/b#x?y", q is 5 and h is 3, so the
        // result is "a/b".
        int cut = url.length();
        int q = url.indexOf('?');
        int h = url.indexOf('#');
        if (q >= 0) {
            cut = Math.min(cut, q);
        }
        if (h >= 0) {
            cut = Math.min(cut, h);
        }
        return url.substring(0, cut);
    }

    /** The URL without its "scheme://" part ("" for none). */
    public static String clearScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int i = url.indexOf("://");
        return i >= 0 ? url.substring(i + 3) : url;
    }

    /** Puts every query parameter of the uri into the bundle as a string (the first value of each). */
    public static void fillQueryParameterInBundle(Uri uri, Bundle bundle) {
        // Opaque URIs such as mailto:a are skipped, because Uri reads no query parameters from
        // them.
        if (uri == null || bundle == null || uri.isOpaque()) {
            return;
        }
        for (String name : uri.getQueryParameterNames()) {
            bundle.putString(name, uri.getQueryParameter(name));
        }
    }
}
