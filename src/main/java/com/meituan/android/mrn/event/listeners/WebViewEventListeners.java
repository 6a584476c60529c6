/*
 * Keeps a list of web views for each React context. register adds a view once, unregister drops
 * it, and get returns the list for event dispatch. The map holds its context keys weakly, so a
 * collected context's entry disappears, and all three methods lock on the class.
 */
package com.meituan.android.mrn.event.listeners;

import android.view.View;

import com.facebook.react.bridge.ReactContext;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The web views of each MRN page (React context), so page-wide events (e.g. the page hiding) can
 * reach them; both are held weakly.
 */
public class WebViewEventListeners {
    public static final Map<ReactContext, List<View>> webViews = new WeakHashMap<>();

    /**
     * A null context or view is ignored, and a view already in the list is not added twice.
     */
    public static synchronized void register(ReactContext context, View webView) {
        if (context == null || webView == null) {
            return;
        }
        List<View> list = webViews.get(context);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            webViews.put(context, list);
        }
        if (!list.contains(webView)) {
            list.add(webView);
        }
    }

    public static synchronized void unregister(ReactContext context, View webView) {
        List<View> list = context == null ? null : webViews.get(context);
        if (list != null) {
            list.remove(webView);
        }
    }

    public static synchronized List<View> get(ReactContext context) {
        List<View> list = context == null ? null : webViews.get(context);
        // A null or unknown context gets a fresh empty list that is not stored in the map, so
        // adding to it has no effect on later lookups. For a known context the live copy-on-write
        // list is returned, so iterating it is not disturbed by concurrent changes.
        return list == null ? new CopyOnWriteArrayList<View>() : list;
    }
}
