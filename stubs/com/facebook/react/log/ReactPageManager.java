// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// ReactPageManager: counts the nodes JS and native created for the current page.
package com.facebook.react.log;

import java.util.concurrent.atomic.AtomicInteger;

public final class ReactPageManager {
    private static final ReactPageManager INSTANCE = new ReactPageManager();
    private final AtomicInteger jsNodes = new AtomicInteger();
    private final AtomicInteger nativeNodes = new AtomicInteger();

    private ReactPageManager() {
    }

    public static ReactPageManager sharedInstance() {
        return INSTANCE;
    }

    public void incJSNodeCreatedCount() {
        jsNodes.incrementAndGet();
    }

    public void incNativeNodeCreatedCount() {
        nativeNodes.incrementAndGet();
    }

    public int getJSNodeCreatedCount() {
        return jsNodes.get();
    }

    public int getNativeNodeCreatedCount() {
        return nativeNodes.get();
    }

    public void reset() {
        jsNodes.set(0);
        nativeNodes.set(0);
    }
}
