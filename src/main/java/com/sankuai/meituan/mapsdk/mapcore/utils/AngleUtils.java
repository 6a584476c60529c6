/*
 * Converts a clockwise rotation in degrees to the equivalent counter-clockwise angle in the range
 * [0, 360).
 */
package com.sankuai.meituan.mapsdk.mapcore.utils;

/** Angle conversions between the SDK (clockwise degrees) and map engines (counter-clockwise). */
public final class AngleUtils {

    private AngleUtils() {
    }

    /** A clockwise angle as the counter-clockwise angle in [0, 360). */
    public static float convertRotate(float rotate) {
        // Works for any sign or size of input: 90 gives 270, -90 gives 90, and 0 and 720 both give
        // 0.
        float r = (360f - rotate % 360f) % 360f;
        return r < 0 ? r + 360f : r;
    }
}
