/*
 * Interface fields are static and final, so both arrays are shared across the whole process. Only
 * their contents change, and they hold zeros until filled.
 */
package org.teldetix.playsdk.listener;

/**
 * Gesture step thresholds in pixels, filled by ScreenGestureDetectorListener.initParams from the
 * screen size: portrait [horizontal step, vertical step, vertical step], landscape [vertical step,
 * horizontal step].
 */
public interface GestureDetectorParams {
    int[] porParams = new int[3];
    int[] landParams = new int[2];
}
