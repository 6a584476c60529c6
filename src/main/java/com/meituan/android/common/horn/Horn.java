/*
 * Keeps remote config strings in a private preferences file and hands them to registered
 * callbacks, always on one worker thread. A registration is answered once from storage. A pushed
 * payload goes through update, which stores the new text and calls every registration whose key
 * matches. Registrations made before init wait in pending until init supplies a context, because
 * nothing can be read without one. The push subscription is attempted on init and on each register
 * until one succeeds.
 */
package com.meituan.android.common.horn;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.common.horn.extra.sharkpush.SharkPushService;
import com.sankuai.android.jarvis.Jarvis;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Remote config ("Horn"). A business registers a callback for a config type; Horn answers with
 * the config it holds for that type (kept on disk between runs) and again each time a newer one
 * arrives on the push channel (command {@link #PUSH_COMMAND}, payload
 * {"type": "...", "config": "..."}). Callbacks run on Horn's worker thread. With no config held,
 * a registration is answered with onChanged(false, null).
 */
public final class Horn {

    public static final String TAG = "Horn";
    public static final String PUSH_COMMAND = "horn_config_update";
    private static final String PREFS = "horn_config_cache";

    /**
     * Null until init; while it is null, register routes registrations into pending and prefs
     * returns null.
     */
    private static volatile Context context;
    private static volatile HornConfig config;
    private static volatile boolean pushRegistered;
    /**
     * A single thread, so storage reads, writes and callbacks run one at a time in submission
     * order.
     */
    private static final ExecutorService worker = Jarvis.newSingleThreadExecutor("horn");
    /**
     * Copy-on-write, so update can loop over it while register or unregister change it from other
     * threads.
     */
    private static final List<Registration> registrations = new CopyOnWriteArrayList<>();
    /**
     * Guarded by its own lock; holds the registrations made while context was null until init
     * drains it.
     */
    private static final List<Registration> pending = new ArrayList<>();

    private Horn() {
    }

    /**
     * One callback's interest: its type, the storage key derived from type and query, and the
     * callback itself.
     */
    private static final class Registration {
        final String type;
        final String cacheKey;
        final HornCallback callback;

        Registration(String type, String cacheKey, HornCallback callback) {
            this.type = type;
            this.cacheKey = cacheKey;
            this.callback = callback;
        }
    }

    public static void init(Context ctx) {
        init(ctx, null);
    }

    /**
     * A null ctx is ignored. A null hornConfig keeps any config set by an earlier init, so a
     * second init without one does not drop the push service.
     */
    public static void init(Context ctx, HornConfig hornConfig) {
        if (ctx == null) {
            return;
        }
        // Prefers the application context so the static field holds no activity, and falls back to
        // ctx when there is none.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (hornConfig != null) {
            config = hornConfig;
        }
        listenForPush();
        List<Registration> waiting;
        // Copies and clears under the lock, then queues the deliveries outside it, so the lock is
        // not held while tasks are submitted.
        synchronized (pending) {
            waiting = new ArrayList<>(pending);
            pending.clear();
        }
        for (Registration r : waiting) {
            deliverCached(r);
        }
    }

    public static void register(String type, HornCallback callback) {
        register(type, callback, null);
    }

    /**
     * query narrows the config (e.g. a test environment flag); configs for different queries of
     * one type are held apart.
     */
    public static void register(String type, HornCallback callback, Map<String, Object> query) {
        // An empty type or null callback is ignored. Registering the same callback twice adds two
        // registrations, and each is answered separately.
        if (TextUtils.isEmpty(type) || callback == null) {
            return;
        }
        // Added before the context check, so a registration still waiting in pending also receives
        // updates that arrive before init.
        Registration r = new Registration(type, cacheKey(type, query), callback);
        registrations.add(r);
        // the push channel may have been unavailable at init (network set up later)
        listenForPush();
        if (context == null) {
            synchronized (pending) {
                pending.add(r);
            }
            return;
        }
        deliverCached(r);
    }

    /**
     * Removes every registration of this type whose callback is the same object, whatever its
     * query. Removing inside the loop works because the copy-on-write iterator walks a snapshot.
     */
    public static void unregister(String type, HornCallback callback) {
        for (Registration r : registrations) {
            if (r.type.equals(type) && r.callback == callback) {
                registrations.remove(r);
            }
        }
    }

    /** The config held for the type, or null. */
    public static String accessCache(String type) {
        // Reads only the key built with no query, so configs held under a query are not reached
        // here. Returns null while no context is known.
        return read(cacheKey(type, null));
    }

    /** Stores a newer config for the type and hands it to every callback registered for it. */
    public static void update(final String type, final String value) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Runs on the worker after any deliveries already queued, so callbacks see stored answers
        // and updates in submission order.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sp = prefs();
                if (sp != null) {
                    // A null value passed to putString removes the key, so later reads return
                    // null. apply writes to disk in the background, but the in-memory value is
                    // visible to reads at once.
                    sp.edit().putString(cacheKey(type, null), value).apply();
                }
                for (Registration r : registrations) {
                    // Only registrations made with no query, or with an empty one, match, because
                    // only their key is the plain type.
                    if (r.cacheKey.equals(cacheKey(type, null))) {
                        // A null value reaches callbacks as onChanged(false, null).
                        dispatch(r.callback, value != null, value);
                    }
                }
            }
        });
    }

    /**
     * Synchronized so that two threads cannot both subscribe. With no config or no push service it
     * returns and leaves the flag false, so a later call tries again.
     */
    private static synchronized void listenForPush() {
        if (pushRegistered) {
            return;
        }
        HornConfig c = config;
        SharkPushService push = c != null ? c.getSharkPushService() : null;
        if (push == null) {
            return;
        }
        pushRegistered = true;
        try {
            int id = push.register(PUSH_COMMAND, new SharkPushService.PushCallback() {
                @Override
                public void onReceive(String command, byte[] data) {
                    if (data == null) {
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(new String(data, "UTF-8"));
                        // For example, {"type":"a","config":"x"} becomes update("a", "x"). A
                        // missing type gives "", which update drops. A missing config gives null,
                        // which clears the stored value.
                        update(json.optString("type"), json.optString("config", null));
                    } catch (Exception e) {
                        // Malformed text or JSON is logged and dropped, and the subscription stays
                        // in place.
                        Log.w(TAG, "bad config push", e);
                    }
                }
            });
            // A negative id means the service refused. The flag returns to false so the next
            // register or init retries.
            pushRegistered = id >= 0;
        } catch (Throwable t) {
            // Anything thrown by the service, errors included, also leaves the flag false for a
            // retry.
            pushRegistered = false;
            Log.w(TAG, "push channel unavailable", t);
        }
    }

    /**
     * Answers one registration from storage on the worker. It sends the stored text with true, or
     * (false, null) when nothing is stored or no context is known.
     */
    private static void deliverCached(final Registration r) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                String cached = read(r.cacheKey);
                dispatch(r.callback, cached != null, cached);
            }
        });
    }

    /**
     * Callback failures are logged and swallowed, so one failing callback cannot stop the worker's
     * loop over the others.
     */
    private static void dispatch(HornCallback callback, boolean enable, String value) {
        try {
            callback.onChanged(enable, value);
        } catch (Throwable t) {
            Log.e(TAG, "callback failed", t);
        }
    }

    /**
     * A null or empty query gives the plain type. Otherwise the query is copied into a TreeMap so
     * its key order does not matter: type "a" with {b=1, a=2} gives "a?{a=2, b=1}". A null query
     * key makes the TreeMap throw.
     */
    private static String cacheKey(String type, Map<String, Object> query) {
        if (query == null || query.isEmpty()) {
            return type;
        }
        return type + "?" + new TreeMap<>(query).toString();
    }

    /**
     * Looked up from the current context on each use. It is null before init, which makes read
     * return null and update skip storing.
     */
    private static SharedPreferences prefs() {
        Context c = context;
        return c != null ? c.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
    }

    private static String read(String key) {
        SharedPreferences sp = prefs();
        return sp != null ? sp.getString(key, null) : null;
    }
}
