/*
 * Static helpers that cut a URL into the parts statistics record. Every method returns an empty
 * string for null or empty input, and getPage and getQuery fall back instead of throwing when
 * parsing fails.
 */
package com.sankuai.titans.protocol.utils;

import android.net.Uri;
import android.text.TextUtils;

/** Splits page URLs for statistics. */
public final class UrlParser {

    private UrlParser() {
    }

    /** The page: scheme, host and path, without query and fragment; "" for none. */
    public static String getPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            Uri uri = Uri.parse(url);
            // A scheme-less string has no authority to rebuild, so it is cut at its first ? or #.
            // For example, a/b?x=1#t gives a/b.
            if (uri.getScheme() == null) {
                return strip(url);
            }
            return uri.getScheme() + "://" + (uri.getAuthority() == null ? "" : uri.getAuthority())
                    + (uri.getPath() == null ? "" : uri.getPath());
        } catch (Exception e) {
            return strip(url);
        }
    }

    /** The query string (without "?"); "" for none. */
    public static String getQuery(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            // Encoded form, so escapes such as %20 stay as they are.
            String query = Uri.parse(url).getEncodedQuery();
            return query == null ? "" : query;
        } catch (Exception e) {
            return "";
        }
    }

    /** The URL without its fragment and trailing "/", for comparing pages; "" for none. */
    public static String normalize(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int hash = url.indexOf('#');
        String s = hash >= 0 ? url.substring(0, hash) : url;
        while (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    private static String strip(String url) {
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
}
