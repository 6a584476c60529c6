/*
 * Like OnCameraChangeExtraListener, but each callback also gets a CameraMapGestureType, so a
 * listener can tell which gesture moved the camera, not just whether one did.
 */
package com.sankuai.meituan.mapsdk.maps;

import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;

/** A camera listener that is also told whether, and by which gesture, the user moved the camera. */
public interface OnCameraChangeExtraListener2 extends MTMap.OnCameraChangeListener {
    void onCameraChange(CameraPosition cameraPosition, boolean byGesture, CameraMapGestureType gestureType);

    void onCameraChangeFinish(CameraPosition cameraPosition, boolean byGesture, CameraMapGestureType gestureType);
}
