package com.calrevex.crashreport;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.util.TimeUtils;
import com.calrevex.base.util.AppEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Set;

/**
 * Keeps short newest-first histories of created and shown pages for crash page traces.
 */
public class UrlSchemeLog {

    private static final String TAG = "c";
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private static final LinkedList<String> createdSchemes = new LinkedList<>();
    private static final LinkedList<String> shownSchemes = new LinkedList<>();

    /**
     * Returns the live list, not a copy, so callers see later changes.
     */
    public static LinkedList<String> getShownSchemes() {
        return shownSchemes;
    }

    public static void logShow(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        String item = "show: " + uri;
        recordShown(item);
    }

    public static void recordShown(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Trims only when the size is over 20 before adding, so the list holds at most 21 entries.
        if (shownSchemes.size() > 20) {
            shownSchemes.removeLast();
        }

        // Each entry reads "<prefix>: <uri> yyyy-MM-dd HH:mm:ss" in the device's default locale.
        shownSchemes.addFirst(url + " " + dateFormat.format(new Date(TimeUtils.currentTimeMillis())));

        if (isDebugEnabled()) {
            Log.d(TAG, "putUrlSchemeInternal: " + url + " " + dateFormat.format(new Date(TimeUtils.currentTimeMillis())));

        }
    }

    private static boolean isDebugEnabled() {
        return AppEnvironment.initialized;
    }

    /**
     * 日志打印scheme后面的参数
     */
    public static void logSchemeParams(String url) {
        // Parameter logging happens only when the debug flag is set.
        if (!isDebugEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        // Only dianping URIs are logged, and only their parameter names, never the values.
        if (!"dianping".equals(uri.getScheme())) {
            return;
        }
        String host = uri.getHost();
        Set<String> keys = uri.getQueryParameterNames();

        StringBuilder keyString = new StringBuilder();
        for (String key : keys) {
            keyString.append(" param: ").append(key);
        }
        Log.d(TAG, "showUrlSchemeParams: scheme: " + host + keyString.toString());
    }

    public static void recordCreatedScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String item = "create: " + url;
        // Created pages also go into the shown history with a "create: " prefix, so the trace
        // mixes creates and shows.
        recordShown(item);
        Log.d(TAG, "urlSchema: " + url);

        logSchemeParams(url);

        // Same trimming rule, capped at 11 entries.
        if (createdSchemes.size() > 10) {
            createdSchemes.removeLast();
        }

        createdSchemes.addFirst(url);
    }

}
