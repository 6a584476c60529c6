/*
 * Converts between a LatLngPoint and "longitude,latitude" text, longitude first. AdvertIndicator
 * uses it both to read reverse-geocode locations and to write result positions.
 */
package com.sankuai.meituan.mapsdk.internal;

import android.text.TextUtils;

import com.sankuai.meituan.mapsdk.search.core.LatLngPoint;

import java.util.Locale;

/**
 * Position text of the search services: "longitude,latitude" with six decimals. (The SDK names
 * this helper so.)
 */
public final class BannerView {

    private BannerView() {
    }

    /** "lng,lat"; null for no point. */
    public static String formatLatLng(LatLngPoint point) {
        if (point == null) {
            return null;
        }
        // Locale.US keeps '.' as the decimal mark whatever the device locale. Latitude 39.9 with
        // longitude 116.4 gives "116.400000,39.900000".
        return String.format(Locale.US, "%.6f,%.6f", point.longitude, point.latitude);
    }

    /** The point of a "lng,lat" text; null when it is not one. */
    public static LatLngPoint parseLatLng(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Input must have exactly two parts. "116.4,39.9" parses, while "1,2,3" gives null, and
        // "1," also gives null because split drops the trailing empty part.
        String[] parts = text.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            double lng = Double.parseDouble(parts[0].trim());
            double lat = Double.parseDouble(parts[1].trim());
            // The constructor takes latitude first, the reverse of the text order.
            return new LatLngPoint(lat, lng);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
