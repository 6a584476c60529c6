/*
 * Listener for the lifecycle steps of the whole container: create, resume, pause and destroy.
 */
package com.meituan.msi.lifecycle;

/**
 * Told the lifecycle of the container as a whole.
 */
public interface AppLifecycleListener {

    void onCreate();

    void onResume();

    void onPause();

    void onDestroy();
}
