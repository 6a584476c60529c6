/*
 * register wraps each request in a PushSubscriber with a fresh id and hands it to
 * SharkPushService. The subscriber is kept in a map only when the service accepts it. unregister
 * uses the id to find the subscriber again and tells the service. The map is concurrent, so
 * registering and unregistering may happen on any thread.
 */
package com.dianping.sharkpush;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Entry point for push subscriptions: register a callback for a command and get an id to
 * unregister it with. Messages come from SharkPushService's tunnel.
 */
public final class SharkPush {

    private static final String TAG = "SharkPush";
    private static final AtomicInteger nextId = new AtomicInteger(1);
    /**
     * Holds only accepted subscriptions, keyed by id.
     */
    private static final Map<Integer, PushSubscriber> subscribers = new ConcurrentHashMap<>();

    private SharkPush() {
    }

    /** Starts the push service (its tunnel needs the network environment to be set up). */
    public static void init() {
        try {
            // Getting the instance is what starts the service; a failure is only logged, and later
            // register calls meet it again.
            SharkPushService.getInstance();
        } catch (Throwable t) {
            Log.w(TAG, "push service not available", t);
        }
    }

    /** Subscribes; returns the subscription id, or -1 when the service refused it. */
    public static int register(String command, SharkPushRequest.PushCallback callback) {
        return register(new SharkPushRequest(command, callback));
    }

    public static int register(SharkPushRequest request) {
        // Incomplete requests are refused with -1 and no callback.
        if (request == null || request.command == null || request.callback == null) {
            return -1;
        }
        // The id is used up even when the service then refuses, so ids can have gaps.
        PushSubscriber subscriber = new PushSubscriber(nextId.getAndIncrement(), request);
        boolean ok;
        try {
            ok = SharkPushService.getInstance().registerListener(subscriber);
        } catch (Throwable t) {
            Log.w(TAG, "register failed", t);
            // The callback hears of this failure, unlike the plain refusal below.
            request.callback.onError(request.command, -1003, "push service not available");
            return -1;
        }
        if (!ok) {
            return -1;
        }
        subscribers.put(subscriber.id, subscriber);
        return subscriber.id;
    }

    public static void unregister(int id) {
        // Removing before telling the service makes a repeated or unknown id a no-op.
        PushSubscriber subscriber = subscribers.remove(id);
        if (subscriber == null) {
            return;
        }
        try {
            SharkPushService.getInstance().unregisterListener(subscriber);
        } catch (Throwable t) {
            Log.w(TAG, "unregister failed", t);
        }
    }
}
