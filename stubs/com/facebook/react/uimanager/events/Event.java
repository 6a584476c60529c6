// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// Event: an event of a native view for JS; dispatch hands it to an RCTEventEmitter (g() is getViewTag, as the shrunk build names it).
package com.facebook.react.uimanager.events;

import android.os.SystemClock;

public abstract class Event<T extends Event> {
    private int viewTag;
    private long timestampMs;
    private boolean initialized;

    protected Event() {
    }

    protected Event(int viewTag) {
        init(viewTag);
    }

    protected void init(int viewTag) {
        this.viewTag = viewTag;
        this.timestampMs = SystemClock.uptimeMillis();
        this.initialized = true;
    }

    public final int getViewTag() {
        return viewTag;
    }

    public final int g() {
        return viewTag;
    }

    public final long getTimestampMs() {
        return timestampMs;
    }

    boolean isInitialized() {
        return initialized;
    }

    public boolean canCoalesce() {
        return true;
    }

    public short getCoalescingKey() {
        return 0;
    }

    public void onDispose() {
    }

    public abstract String getEventName();

    public abstract void dispatch(RCTEventEmitter rctEventEmitter);
}
