/*
 * A singleton holding a concurrent map from string keys to session objects. The only operation
 * here is clear, which empties it for every thread at once.
 */
package com.meituan.android.yoda.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Verification sessions, by request code. */
public final class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();
    private final Map<String, Object> sessions = new ConcurrentHashMap<>();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        sessions.clear();
    }
}
