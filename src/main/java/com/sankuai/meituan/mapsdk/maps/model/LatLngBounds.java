/*
 * An axis-aligned box given by two corners, with a Builder that grows it point by point. contains
 * compares plainly against both corners, with no handling of a box that crosses the 180 meridian.
 */
package com.sankuai.meituan.mapsdk.maps.model;

/** The smallest box (south-west and north-east corners) holding a set of points. */
public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /** True when the point lies inside the box (edges included). */
    public boolean contains(LatLng point) {
        // A missing point or corner makes the test false instead of throwing.
        if (point == null || southwest == null || northeast == null) {
            return false;
        }
        // Edges count as inside: with corners (0, 0) and (10, 10), the point (10, 5) is inside.
        return point.latitude >= southwest.latitude && point.latitude <= northeast.latitude
                && point.longitude >= southwest.longitude && point.longitude <= northeast.longitude;
    }

    /** Collects points; build() gives the box around those included (null ones are skipped). */
    public static final class Builder {
        /**
         * Starting at opposite infinities means the first include sets all four sides to that
         * point.
         */
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.POSITIVE_INFINITY;
        private double east = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng point) {
            if (point != null) {
                // For example, including (1, 2) and then (3, -4) leaves south 1, north 3, west -4
                // and east 2.
                south = Math.min(south, point.latitude);
                north = Math.max(north, point.latitude);
                west = Math.min(west, point.longitude);
                east = Math.max(east, point.longitude);
            }
            return this;
        }

        /** The box; null when no point was included. */
        public LatLngBounds build() {
            // South stays above north only when nothing was included, because it is then +infinity
            // against -infinity.
            if (south > north) {
                return null;
            }
            // The sides came from LatLng values that were already normalized, so the new LatLng
            // corners keep them unchanged.
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }
}
