package com.drarevel.android.data.sync;

import android.content.Context;

import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.serviceloader.ProviderLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory cache keyed first by runtime class, then by primary key. Nothing outlives the process.
 */
public class SyncStore {

    public volatile static SyncStore instance;

    public Context context;
    public Map<Class, Map<String, ? extends SyncData>> entries = new HashMap<>();
    public Map<Class, Boolean> userRelated = new HashMap<>();

    public SyncStore(Context context) {
        this.context = context;
    }

    public static SyncStore getInstance(Context context) {
        if (instance == null) {
            synchronized (SyncStore.class) {
                if (instance == null) {
                    // Keeps the application context so the singleton does not hold on to an
                    // Activity.
                    instance = new SyncStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * For classes marked UserRelated the key carries the current user id, so different users'
     * entries stay apart.
     */
    public final String getKey(SyncData data) {
        String key = data.getPrimaryKey();
        Class clazz = data.getClass();
        if (isUserRelated(clazz)) {
            key = userKey(key);
        }
        return key;
    }

    public final boolean isUserRelated (Class clazz) {
        if (userRelated.containsKey(clazz)) {
            return userRelated.get(clazz);
        }
        // The annotation lookup is done once per class and then read from the map.
        boolean annotationPresent = clazz.isAnnotationPresent(UserRelated.class);
        userRelated.put(clazz, annotationPresent);
        return annotationPresent;
    }

    public synchronized<D extends SyncData> void put(D data) {
        // Entries are grouped by data.getClass(), so get() finds them only when given that exact
        // class, not a supertype.
        Map<String, D> map = (Map<String, D>) getMap(data.getClass());
        if (map == null) {
            map = new HashMap<>();
            entries.put(data.getClass(), map);
        }
        // A second value with the same key replaces the first.
        map.put(getKey(data), data);
    }

    public synchronized<D extends SyncData> D get(Class<D> clazz, String primaryKey) {
        Map<String, D> map = (Map<String, D>) getMap(clazz);
        if (map != null) {
            // Key built the same way as getKey(). Returns null when the class was never saved or
            // the key is absent.
            return map.get(isUserRelated(clazz) ? userKey(primaryKey) : primaryKey);
        }
        return null;
    }

    public final Map<String, ? extends SyncData> getMap(Class clazz) {
        if (entries.containsKey(clazz)) {
            return entries.get(clazz);
        }
        return null;
    }

    // scopes the key to the currently logged-in user
    public final String userKey(String key) {
        // User 42 and key "1-2-3" give "u:42oid:1-2-3". The user id is read on every call, so
        // entries saved under another login are not found.
        return "u:" + ProviderLoader.load(context, ILoginSession.class).getUserId() + "oid:" + key;
    }

}
