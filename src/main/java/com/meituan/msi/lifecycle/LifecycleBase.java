/*
 * A base class whose lifecycle steps are all empty, so a subclass overrides only the steps it
 * needs and the rest stay no-ops.
 */
package com.meituan.msi.lifecycle;

/**
 * Something that follows a container's (page's) lifecycle; every step does nothing unless
 * overridden.
 */
public abstract class LifecycleBase {

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
