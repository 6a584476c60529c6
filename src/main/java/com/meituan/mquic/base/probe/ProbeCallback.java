/*
 * Single-method callback that gets the ProbeResult when a probe finishes.
 */
package com.meituan.mquic.base.probe;

/**
 * Called by the native probe engine when a probe ends.
 */
public interface ProbeCallback {

    void onResult(ProbeResult probeResult);
}
