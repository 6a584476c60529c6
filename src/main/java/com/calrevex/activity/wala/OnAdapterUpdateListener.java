package com.calrevex.activity.wala;

/**
 * A single callback with no arguments, so listeners receive no details about what changed.
 */
public interface OnAdapterUpdateListener {

    void onAdapterUpdate();
}
