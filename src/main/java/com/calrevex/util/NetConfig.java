/*
 * Holds the open-api constants and fills in each request's parameter map before it is sent.
 * addCommonParams adds the fixed keys and records each api method name in a process-wide list,
 * which getAllMethods hands out as a snapshot.
 */
package com.calrevex.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.calrevex.net.ShareUrls;

/**
 * Settings of the open api: its address, the parameters every call carries and the api methods
 * the app has called (the statistics compare failed urls with them).
 */
public final class NetConfig {
    public static final String APP_KEY = "android2009";
    public static final String APP_TYPE = "cinema";

    /** Timeouts in a row after which the site address goes back to the default. */
    public static int maxTryTimes = 3;
    /** The mobile site the api and the wap pages live on (see {@link com.calrevex.net.ShareUrls#baseUrl}). */
    public static String apiHost = com.calrevex.net.ShareUrls.baseUrl;

    private static final List<String> METHODS = new ArrayList<>();

    private NetConfig() {
    }

    /** The open api endpoint on the current site. */
    public static String getApiUrl() {
        // Reads ShareUrls.baseUrl on every call, so a changed base address takes effect at once.
        // apiHost is not used here.
        return ShareUrls.baseUrl + "/openapi/router/rest";
    }

    /** Adds appkey, apptype and the app version (when not given) and notes the api method. */
    public static void addCommonParams(Map<String, String> params) {
        // Values the caller has already set are kept, and only missing keys are filled. The map
        // must be non-null and mutable.
        if (!params.containsKey("appkey")) {
            params.put("appkey", APP_KEY);
        }
        if (!params.containsKey("apptype")) {
            params.put("apptype", APP_TYPE);
        }
        // appVersion is added only when AppInfo2.version is non-empty.
        if (!params.containsKey("appVersion") && AppInfo2.version != null && AppInfo2.version.length() > 0) {
            params.put("appVersion", AppInfo2.version);
        }
        String method = params.get("method");
        if (method != null) {
            // The lock makes the check and the add one step, so each method name appears once, in
            // the order first seen, even when callers run on several threads.
            synchronized (METHODS) {
                if (!METHODS.contains(method)) {
                    METHODS.add(method);
                }
            }
        }
    }

    /** The api methods called so far in this process. */
    public static List<String> getAllMethods() {
        synchronized (METHODS) {
            // The copy is taken under the lock, so callers can iterate it while new methods are
            // added.
            return new ArrayList<>(METHODS);
        }
    }
}
