/*
 * Wraps one SharedPreferences file per channel and keeps one instance per channel name in a static
 * map, so repeated instance calls share an object. Each typed getter reads through prefs() and
 * returns the default when the stored value has another type. Each setter writes with apply() and
 * returns true without waiting for disk. The Mode overloads delegate to the plain methods, since
 * Mode has a single value. removeChannelObject clears both the preferences and the folder that
 * requestFilePath hands out for the channel.
 */
package com.meituan.android.cipstorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Key-value storage of one channel (a business's own namespace), kept in the app's private
 * preferences ("cips_" + channel). Objects go through an ISerializer to text; bytes are stored
 * as Base64. Files of a channel live under files/cips/<channel>.
 */
public class CIPStorageCenter {

    /**
     * These are this class's own mode values, not the Context constants; the constructor maps them
     * to those.
     */
    public static final int MODE_SINGLE_PROCESS = 1;
    public static final int MODE_MULTI_PROCESS = 2;

    /**
     * Stores by channel name; instance guards this map by synchronizing on the map itself.
     */
    private static final Map<String, CIPStorageCenter> centers = new HashMap<>();

    private final Context context;
    private final String channel;
    private final SharedPreferences prefs;
    private final int mode;

    private CIPStorageCenter(Context context, String channel) {
        this(context, channel, MODE_SINGLE_PROCESS);
    }

    private CIPStorageCenter(Context context, String channel, int mode) {
        this.context = context;
        this.channel = channel;
        this.mode = mode;
        // Channel "user" is kept in the preferences file "cips_user". The multi-process flag asks
        // the platform to look for changes by other processes each time the preferences are
        // fetched.
        this.prefs = context.getSharedPreferences("cips_" + channel,
                mode == MODE_MULTI_PROCESS ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    /**
     * In multi-process mode the preferences are fetched again on every access, because that fetch
     * is when the platform reloads a file another process changed. Otherwise the instance held
     * since construction is used.
     */
    private SharedPreferences prefs() {
        if (mode == MODE_MULTI_PROCESS) {
            return context.getSharedPreferences("cips_" + channel, Context.MODE_MULTI_PROCESS);
        }
        return prefs;
    }

    public static CIPStorageCenter instance(Context context, String channel) {
        return instance(context, channel, MODE_SINGLE_PROCESS);
    }

    /** The store of a channel; mode tells whether other processes share it (2) or not (1). */
    public static CIPStorageCenter instance(Context context, String channel, int mode) {
        // The application context is cached, not the caller's, so the static map does not keep an
        // Activity alive.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (centers) {
            CIPStorageCenter c = centers.get(channel);
            // An existing single-process store is replaced when a caller asks for multi-process,
            // so later callers of the channel get the reloading store. A single-process request
            // after a multi-process one keeps the multi-process store.
            if (c == null || (mode == MODE_MULTI_PROCESS && c.mode != MODE_MULTI_PROCESS)) {
                c = new CIPStorageCenter(app, channel, mode);
                centers.put(channel, c);
            }
            return c;
        }
    }

    /** files/cips/<channel>[/<name>]; the channel folder is made if missing. */
    public static File requestFilePath(Context context, String channel, String name) {
        // For channel "user" and name "a.txt" the result is <filesDir>/cips/user/a.txt. A null
        // name returns the channel folder itself.
        File dir = new File(new File(context.getFilesDir(), "cips"), channel);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return name == null ? dir : new File(dir, name);
    }

    public String getChannel() {
        return channel;
    }

    public boolean isExist(String key) {
        return prefs().contains(key);
    }

    public Map<String, ?> getAll() {
        return prefs().getAll();
    }

    public Map<String, ?> getAll(Mode mode) {
        return getAll();
    }

    public String getString(String key, String def) {
        try {
            // A ClassCastException means the key holds another type, such as an int written by
            // setInteger. The default is returned instead of the error.
            return prefs().getString(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public boolean setString(String key, String value) {
        // apply() updates memory at once and queues the disk write, so the true result only means
        // the in-memory change was made.
        prefs().edit().putString(key, value).apply();
        return true;
    }

    public int getInteger(String key, int def) {
        try {
            return prefs().getInt(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public boolean setInteger(String key, int value) {
        prefs().edit().putInt(key, value).apply();
        return true;
    }

    public long getLong(String key, long def) {
        try {
            return prefs().getLong(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public boolean setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
        return true;
    }

    public boolean getBoolean(String key, boolean def) {
        try {
            return prefs().getBoolean(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public boolean setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
        return true;
    }

    /** Doubles are kept as their bit pattern. */
    public double getDouble(String key, double def) {
        if (!prefs().contains(key)) {
            return def;
        }
        try {
            // setDouble stores the raw 64-bit pattern as a long, so 1.5 is kept as
            // 0x3FF8000000000000 and read back exactly. A key written by setLong is read as its
            // bits reinterpreted as a double.
            return Double.longBitsToDouble(prefs().getLong(key, Double.doubleToRawLongBits(def)));
        } catch (ClassCastException e) {
            return def;
        }
    }

    public boolean setDouble(String key, double value) {
        prefs().edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
        return true;
    }

    public byte[] getBytes(String key, byte[] def) {
        // Reading through getString means a non-string value also gives def. Text that is not
        // valid Base64 makes decode throw, which returns def as well.
        String s = getString(key, null);
        if (s == null) {
            return def;
        }
        try {
            return Base64.decode(s, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return def;
        }
    }

    public boolean setBytes(String key, byte[] value) {
        // A null array removes the key, so getBytes then returns its default.
        if (value == null) {
            return remove(key);
        }
        // NO_WRAP keeps the text on one line; the bytes {1, 2, 3} are stored as "AQID".
        return setString(key, Base64.encodeToString(value, Base64.NO_WRAP));
    }

    public String get(String key, String def, Mode mode) {
        return getString(key, def);
    }

    public boolean put(String key, String value, Mode mode) {
        return setString(key, value);
    }

    public <T> T get(String key, ISerializer<T> serializer) {
        String s = getString(key, null);
        // A missing key and a null serializer both give null. A RuntimeException from the
        // serializer also gives null, so callers cannot tell unreadable text from an absent key.
        if (s == null || serializer == null) {
            return null;
        }
        try {
            return serializer.deserializeFromString(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public <T> T get(String key, ISerializer<T> serializer, Mode mode) {
        return get(key, serializer);
    }

    public <T> boolean put(String key, T value, ISerializer<T> serializer) {
        // A null value removes the key instead of serializing it. A null serializer with a
        // non-null value throws NullPointerException, which the callback overload below turns into
        // false.
        if (value == null) {
            return remove(key);
        }
        return setString(key, serializer.serializeAsString(value));
    }

    public <T> boolean put(String key, T value, ISerializer<T> serializer, Mode mode) {
        return put(key, value, serializer);
    }

    /** Writes the value and tells the callback how the write ended. */
    public <T> boolean put(String key, T value, ISerializer<T> serializer, StorageCallback<T> callback, Mode mode) {
        boolean ok;
        try {
            // Catching here means a failing serializer still reaches the callback, with false.
            // reqId is always passed as null.
            ok = put(key, value, serializer);
        } catch (RuntimeException e) {
            ok = false;
        }
        if (callback != null) {
            callback.onSetFinish(ok, key, mode, null);
        }
        return ok;
    }

    public boolean remove(String key) {
        // Like the setters, the removal is applied asynchronously and reported as done at once.
        prefs().edit().remove(key).apply();
        return true;
    }

    public boolean remove(String key, Mode mode) {
        return remove(key);
    }

    public void clear() {
        prefs().edit().clear().apply();
    }

    /** Drops every value of the channel and its files. */
    public void removeChannelObject() {
        clear();
        // Removes <filesDir>/cips/<channel> after the preferences are cleared. The cached instance
        // stays in the map and can still write new values.
        deleteTree(new File(new File(context.getFilesDir(), "cips"), channel));
    }

    /**
     * Children are deleted before their folder because File.delete fails on a non-empty directory.
     * listFiles gives null for a plain file, which ends the recursion.
     */
    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }
}
