// Stand-in for the app's fork of Volley (com.android.volley); its listeners carry onResponse, onErrorResponse and onStart, unlike the published Volley.
// Response: a parsed result or an error; Response.Listener (also n.a and Response.a) receives it.
package com.android.volley;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class Response<T> {
    public final T result;
    public final Cache.Entry cacheEntry;
    public final VolleyError error;
    public boolean intermediate = false;

    private Response(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    private Response(VolleyError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }

    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<>(result, cacheEntry);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<>(error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    /**
     * Receives the outcome of a request: onStart when it begins, then onResponse or
     * onErrorResponse. onErrorResponse may be written for VolleyError or for s; either is called.
     */
    public interface Listener<T> {
        void onResponse(T response);

        default void onErrorResponse(VolleyError error) {
            if (error instanceof s && Forwarding.enter(this)) {
                try {
                    onErrorResponse((s) error);
                } finally {
                    Forwarding.exit(this);
                }
            }
        }

        default void onErrorResponse(s error) {
            if (Forwarding.enter(this)) {
                try {
                    onErrorResponse((VolleyError) error);
                } finally {
                    Forwarding.exit(this);
                }
            }
        }

        default void onStart() {
        }
    }

    /** Listener as the shrunk build names it. */
    public interface a<T> extends Listener<T> {
    }

    /** Keeps the two onErrorResponse defaults from calling each other forever. */
    static final class Forwarding {
        private static final ThreadLocal<Set<Object>> ACTIVE = new ThreadLocal<Set<Object>>() {
            @Override
            protected Set<Object> initialValue() {
                return Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
            }
        };

        private Forwarding() {
        }

        static boolean enter(Object listener) {
            return ACTIVE.get().add(listener);
        }

        static void exit(Object listener) {
            ACTIVE.get().remove(listener);
        }
    }
}
