/*
 * Pairs the id SharkPush hands out with the request; its getters read straight from the request's
 * fields.
 */
package com.dianping.sharkpush;

/** One registered listener of SharkPushService for a push command. */
public class PushSubscriber {

    /**
     * SharkPush stores the subscriber under this key, and register returns it.
     */
    public final int id;
    public final SharkPushRequest request;

    public PushSubscriber(int id, SharkPushRequest request) {
        this.id = id;
        this.request = request;
    }

    public String getCommand() {
        return request.command;
    }

    public SharkPushRequest.PushCallback getListener() {
        return request.callback;
    }

    public boolean isCallbackOnMainThread() {
        return request.callbackOnMainThread;
    }

    public long getTimeout() {
        return request.timeout;
    }

    public boolean isPreRegistered() {
        return request.preRegistered;
    }
}
