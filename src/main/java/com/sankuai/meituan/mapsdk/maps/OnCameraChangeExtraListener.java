/*
 * Extends the plain camera listener with two callbacks carrying a byGesture flag, one while the
 * camera moves and one when it finishes.
 */
package com.sankuai.meituan.mapsdk.maps;

import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;

/** A camera listener that is also told whether a user gesture moved the camera. */
public interface OnCameraChangeExtraListener extends MTMap.OnCameraChangeListener {
    void onCameraChange(CameraPosition cameraPosition, boolean byGesture);

    void onCameraChangeFinish(CameraPosition cameraPosition, boolean byGesture);
}
