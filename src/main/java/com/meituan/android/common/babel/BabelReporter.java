/*
 * Turns Log records into flat maps and adds the app identity from the b_2 given to init. The maps
 * go into a static list capped at 500, which drain empties. report and drain lock the list, so
 * both may be called from any thread. Reports made before init still queue, only without identity
 * fields.
 */
package com.meituan.android.common.babel;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.kitefly.DebugFlags;
import com.meituan.android.common.kitefly.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Babel: the business report channel. Reports get the app identity from init attached and wait
 * in a bounded queue for an uploader; the host has no Babel endpoint configured, so the queue is
 * what {@link #drain()} hands out and nothing leaves the device.
 */
public final class BabelReporter {

    private static final String TAG = "Babel";
    private static final int MAX_PENDING = 500;

    private static volatile Context context;
    private static volatile b_2 appInfo;
    private static final List<Map<String, Object>> queue = new ArrayList<>();

    private BabelReporter() {
    }

    public static void init(Context ctx, b_2 info) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
        appInfo = info;
    }

    public static boolean isInitialized() {
        return appInfo != null;
    }

    public static void report(Log log) {
        if (log == null || TextUtils.isEmpty(log.tag)) {
            return;
        }
        // The optional fields are copied first, so the fixed keys below overwrite an optional
        // entry with the same name, such as "tag".
        Map<String, Object> entry = new HashMap<>(log.optional);
        entry.put("tag", log.tag);
        entry.put("value", log.value);
        entry.put("ts", log.timestamp);
        entry.put("channel", log.reportChannel);
        if (!TextUtils.isEmpty(log.raw)) {
            entry.put("raw", log.raw);
        }
        // Read once into a local so a concurrent init cannot change it between the null check and
        // the calls.
        b_2 info = appInfo;
        if (info != null) {
            entry.put("token", info.c());
            entry.put("appName", info.d());
            entry.put("appVersion", info.f());
            entry.put("channelName", info.h());
            entry.put("deviceId", info.j());
            Map<String, Object> env = info.e();
            if (env != null) {
                // Environment fields go in last, so an env key such as "ts" replaces the log's own
                // value.
                entry.putAll(env);
            }
        }
        synchronized (queue) {
            // At the cap the oldest entry is dropped first, so the 501st report pushes out the
            // 1st.
            if (queue.size() >= MAX_PENDING) {
                queue.remove(0);
            }
            queue.add(entry);
        }
        // Logs the whole entry only when DebugFlags.debug is set.
        if (DebugFlags.debug) {
            android.util.Log.d(TAG, entry.toString());
        }
    }

    /** Takes every waiting report out of the queue. */
    public static List<Map<String, Object>> drain() {
        synchronized (queue) {
            // Copying and clearing happen under one lock, so a report made during drain waits for
            // the next drain and is never returned twice.
            List<Map<String, Object>> out = new ArrayList<>(queue);
            queue.clear();
            return out;
        }
    }
}
