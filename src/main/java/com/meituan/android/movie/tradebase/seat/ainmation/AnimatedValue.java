package com.meituan.android.movie.tradebase.seat.ainmation;

/**
 * Exposes the current value of a running animation.
 */
public interface AnimatedValue {
    float getValue();
}
