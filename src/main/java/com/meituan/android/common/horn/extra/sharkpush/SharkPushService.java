/*
 * Push channel abstraction: Horn subscribes with a command and callback, and treats a negative
 * returned id as a refusal.
 */
package com.meituan.android.common.horn.extra.sharkpush;

/**
 * The push channel Horn listens on for config updates.
 */
public interface SharkPushService {

    interface PushCallback {
        void onReceive(String command, byte[] data);
    }

    /** Subscribes to a push command; returns an id for unregister, or -1 when refused. */
    int register(String command, PushCallback callback);

    void unregister(int id);
}
