package com.drarevel.android.presentation.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class NetworkUtils {
    /**
     * A null context or no active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    public static String formatImageUrl(String url) {
        return formatImageUrlWithSize(url, null);
    }

    /**
     * An empty or null url gives "". Every "/w.h/" is replaced by size, or by "195.270" when size
     * is empty.
     */
    public static String formatImageUrlWithSize(String url, String size) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("/w.h/")) {
            if (TextUtils.isEmpty(size)) {
                url = url.replace("/w.h/", "/195.270/");
            } else {
                url = url.replace("/w.h/", "/" + size + "/");
            }
        }
        return url;
    }
}
