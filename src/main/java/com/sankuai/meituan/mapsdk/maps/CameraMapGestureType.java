/*
 * Six plain constants with no fields or methods; NONE means no gesture.
 */
package com.sankuai.meituan.mapsdk.maps;

/** The kind of user gesture that moved the camera. */
public enum CameraMapGestureType {
    NONE,
    PAN,
    PINCH,
    ROTATE,
    TILT,
    DOUBLE_TAP
}
