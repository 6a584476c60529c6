// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// OnScrollDispatchHelper: decides whether a scroll change is worth an event (at most one per 10 ms) and keeps the fling velocity.
package com.facebook.react.views.scroll;

import android.os.SystemClock;

public class OnScrollDispatchHelper {
    private static final int MIN_EVENT_SEPARATION_MS = 10;
    private int prevX = Integer.MIN_VALUE;
    private int prevY = Integer.MIN_VALUE;
    private float xFlingVelocity;
    private float yFlingVelocity;
    private long lastScrollEventTimeMs = -(MIN_EVENT_SEPARATION_MS + 1);

    public boolean onScrollChanged(int x, int y) {
        long now = SystemClock.uptimeMillis();
        boolean shouldDispatch = now - lastScrollEventTimeMs > MIN_EVENT_SEPARATION_MS || prevX != x || prevY != y;
        if (now - lastScrollEventTimeMs != 0) {
            xFlingVelocity = (float) (x - prevX) / (now - lastScrollEventTimeMs);
            yFlingVelocity = (float) (y - prevY) / (now - lastScrollEventTimeMs);
        }
        lastScrollEventTimeMs = now;
        prevX = x;
        prevY = y;
        return shouldDispatch;
    }

    public float getXFlingVelocity() {
        return xFlingVelocity;
    }

    public float getYFlingVelocity() {
        return yFlingVelocity;
    }
}
