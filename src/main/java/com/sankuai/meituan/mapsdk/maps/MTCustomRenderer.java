/*
 * Callbacks for host drawing: one when the surface is created, one when its size in pixels
 * changes, and one per frame.
 */
package com.sankuai.meituan.mapsdk.maps;

/** Draws the host's own content with the map's OpenGL context, each frame. */
public interface MTCustomRenderer {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onDrawFrame();
}
