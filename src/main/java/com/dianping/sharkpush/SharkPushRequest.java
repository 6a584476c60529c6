package com.dianping.sharkpush;

/**
 * A subscription to one push command: where its messages go, on which thread, and how long
 * (timeout ms, 0 = no limit) it stays subscribed.
 */
public class SharkPushRequest {

    /** Receives the messages (or errors) of a push command. */
    public interface PushCallback {
        void onReceive(String command, byte[] data);

        void onError(String command, int code, String message);
    }

    public final String command;
    public final PushCallback callback;
    public boolean callbackOnMainThread;
    public long timeout;
    public boolean preRegistered;

    public SharkPushRequest(String command, PushCallback callback) {
        this.command = command;
        this.callback = callback;
    }
}
