package com.meituan.mars.android.libmain.locator;

/**
 * Lifecycle of a location source; BaseLocator supplies the shared behavior.
 */
public interface Locator {
    void reportResult();

    void onDestroy();

    void onStart();

    void onStop();
}
