/*
 * Gesture callbacks in screen pixels, each returning a boolean, plus a void hook for a finished
 * render; onScroll and onFling get distances and velocities rather than positions.
 */
package com.sankuai.meituan.mapsdk.maps.interfaces;

/** Told of the user's gestures on the map (screen pixels) and of each finished render. */
public interface MapGestureListener {
    boolean onDown(float x, float y);

    boolean onFling(float velocityX, float velocityY);

    boolean onLongPress(float x, float y);

    boolean onScroll(float distanceX, float distanceY);

    boolean onDoubleTap(float x, float y);

    boolean onSingleTap(float x, float y);

    boolean onUp(float x, float y);

    void onMapRenderFinished();
}
