/*
 * Backs the per-kind managers, each of which owns one instance made with its own tag; that tag is
 * sent to the server with every change. get and count answer from the maps or from the caller's
 * default, put stores a state and count pair, and toggle does put and then send. State and count
 * are always stored together, so has tells whether an id has both. The map methods are
 * synchronized on the instance.
 */
package com.calrevex.stateasync;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calrevex.model.Feed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.user.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The on/off state (liked, collected, followed) and the count of things the user changed in this
 * session, by id. Screens show these over what a list returned earlier, so every screen shows the
 * last change. A change is also sent to the server (collect/cancel collect of the open api).
 */
class StateCache {
    /**
     * Id to on/off; holds only ids put in this session.
     */
    private final Map<String, Boolean> states = new HashMap<>();
    /**
     * Id to count, never below zero, keyed like states.
     */
    private final Map<String, Integer> counts = new HashMap<>();
    private final String tag;
    protected final Context context;
    /** Tag of the requests sent, so a closing screen can cancel them (null: untagged). */
    Object requestTag;

    StateCache(Context context, String tag) {
        // Keeps the application context when there is one, since the owning managers live as long
        // as the process.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.tag = tag;
    }

    synchronized boolean has(String id) {
        return id != null && states.containsKey(id);
    }

    /** The state changed in this session, or def. */
    synchronized boolean get(String id, boolean def) {
        Boolean b = id == null ? null : states.get(id);
        return b != null ? b : def;
    }

    /** The count changed in this session, or def. */
    synchronized int count(String id, int def) {
        Integer c = id == null ? null : counts.get(id);
        return c != null ? c : def;
    }

    synchronized void put(String id, boolean state, int count) {
        if (id == null) {
            return;
        }
        states.put(id, state);
        // A negative count is stored as 0, e.g. -1 after unliking something whose count was 0.
        counts.put(id, Math.max(0, count));
    }

    synchronized void clear() {
        states.clear();
        counts.clear();
    }

    /** Flips the state of id (shown count moves by one) and tells the server. Returns the new state. */
    boolean toggle(String id, boolean current, int currentCount) {
        boolean now = !current;
        // Example: current false with count 5 stores true and 6; current true with count 0 stores
        // false and 0.
        put(id, now, currentCount + (now ? 1 : -1));
        // Sent after the local change, so screens already show the new state.
        send(id, now);
        return now;
    }

    /** Collects (or cancels) the thing with the open api's collection call. */
    void send(String id, boolean on) {
        // When not logged in, or with no id, the change stays local only.
        if (id == null || !UserManager.isLogin()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("memberEncode", UserManager.getMemberEncode());
        params.put("relatedid", id);
        params.put("tag", tag);
        // The same two methods serve every tag; tag and relatedid tell which thing is meant.
        params.put("method", on ? "com.calrevex.mobile.member.addCollection" : "com.calrevex.mobile.member.cancelCollection");
        ApiRequest<Feed> request = new ApiRequest<>(4, params, new Response.Listener<Feed>() {
            // Both callbacks do nothing, so the state kept here stays as set whatever the server
            // answers.
            @Override
            public void onResponse(Feed response) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Tagged only when a screen has set a tag, so that screen can cancel its own requests.
        if (requestTag != null) {
            request.setTag(requestTag);
        }
        ImageLoader2.getInstance(context).addRequest(null, request, true);
    }

    static int parse(String number) {
        try {
            // Spaces around the number are allowed, e.g. " 12 " gives 12, while null, "" or "12a"
            // give 0.
            return number == null ? 0 : Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
