/*
 * Gives the device a stable id. On first use it makes a random UUID, strips the dashes,
 * upper-cases it and saves it in private SharedPreferences. Later calls return the in-memory copy
 * or the stored value. The listener variant runs the same lookup on the shared Jarvis pool.
 */
package com.meituan.uuid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sankuai.android.jarvis.Jarvis;

import java.util.UUID;

/**
 * The device's id: made once (a random UUID without dashes, upper case) and kept in the app's
 * private storage, so it stays the same for the life of the install.
 */
public final class GetUUID {

    private static final String PREFS = "mt_uuid";
    private static final String KEY = "uuid";
    private static final GetUUID INSTANCE = new GetUUID();

    /**
     * Volatile cache of the id; it stays empty until a call with a context has succeeded.
     */
    private volatile String uuid;

    /** Receives the id once it is known. */
    public interface UUIDListener {
        void notify(Context context, String uuid);
    }

    private GetUUID() {
    }

    public static GetUUID getInstance() {
        return INSTANCE;
    }

    /** The id; made and stored on first use. "" without a context. */
    public synchronized String getUUID(Context context) {
        // Once cached, the id is returned without a context, so later calls never touch storage.
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        if (context == null) {
            // Nothing is cached here, so a later call with a context still creates or loads the
            // id.
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = sp.getString(KEY, null);
        if (TextUtils.isEmpty(stored)) {
            // A 36-character UUID with four dashes becomes 32 upper-case hex characters.
            stored = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            sp.edit().putString(KEY, stored).apply();
        }
        uuid = stored;
        return uuid;
    }

    /** Looks the id up off the calling thread and hands it to the listener. */
    public void getUUID(final Context context, final UUIDListener listener) {
        // The listener is called on a shared-pool thread, not the caller's thread, so callers must
        // switch threads themselves before touching UI.
        Jarvis.obtainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String id = getUUID(context);
                if (listener != null) {
                    listener.notify(context, id);
                }
            }
        });
    }
}
