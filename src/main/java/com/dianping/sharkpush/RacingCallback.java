package com.dianping.sharkpush;

/**
 * Single-method callback taking the int code a race completes with.
 */
public interface RacingCallback {
    void onComplete(int code);
}
