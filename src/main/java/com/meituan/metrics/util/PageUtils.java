/*
 * Derives a page name from an activity's runtime class and wraps that name in a tags map for
 * metric reports.
 */
package com.meituan.metrics.util;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Names and tags of the page an activity shows, as metrics report them.
 */
public class PageUtils {

    /**
     * The activity's class name; the default when there is no activity.
     */
    public static String getPageName(Activity activity, String defaultName) {
        if (activity == null) {
            return defaultName;
        }
        // This is the fully qualified name, e.g. "com.example.MainActivity", not the simple name.
        return activity.getClass().getName();
    }

    public static Map<String, Object> getPageTags(Activity activity, String defaultName) {
        Map<String, Object> tags = new HashMap<>();
        String name = getPageName(activity, defaultName);
        // A null or empty name leaves the map empty rather than holding a blank pageName. Each
        // call returns a new mutable HashMap.
        if (!TextUtils.isEmpty(name)) {
            tags.put("pageName", name);
        }
        return tags;
    }
}
