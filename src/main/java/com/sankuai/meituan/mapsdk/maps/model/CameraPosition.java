/*
 * Camera state in four public final fields, built directly or through Builder; toString prints all
 * four.
 */
package com.sankuai.meituan.mapsdk.maps.model;

/** Where the map camera looks: its target, zoom level, tilt and bearing (degrees). */
public final class CameraPosition {

    /**
     * Can be null, for example from a Builder never given a target; nothing here checks it.
     */
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    /**
     * Stores every value as given: zoom, tilt and bearing are never clamped or wrapped here.
     */
    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + ", tilt=" + tilt + ", bearing=" + bearing + "}";
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Builds a camera position; parts not given are 0 (target null). */
    public static final class Builder {
        private LatLng target;
        private float zoom;
        private float tilt;
        private float bearing;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder tilt(float tilt) {
            this.tilt = tilt;
            return this;
        }

        public Builder bearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, tilt, bearing);
        }
    }
}
