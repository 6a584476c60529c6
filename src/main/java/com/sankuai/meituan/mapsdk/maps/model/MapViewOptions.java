/*
 * Start-up settings for a map view, held in a chainable builder. Nothing is validated: a null
 * camera or style path is kept as given. The coordinate type starts at CHINESE_MAINLAND until
 * regionCoordinateType is called.
 */
package com.sankuai.meituan.mapsdk.maps.model;

/** How a map view starts: its camera, custom style file and coordinate system. */
public final class MapViewOptions {

    private CameraPosition cameraPosition;
    private String customMapStylePath;
    private RegionCoordinateType regionCoordinateType = RegionCoordinateType.CHINESE_MAINLAND;

    public MapViewOptions camera(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
        return this;
    }

    public MapViewOptions customMapStylePath(String path) {
        this.customMapStylePath = path;
        return this;
    }

    public MapViewOptions regionCoordinateType(RegionCoordinateType type) {
        // Accepts null, which replaces the default.
        this.regionCoordinateType = type;
        return this;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public String getCustomMapStylePath() {
        return customMapStylePath;
    }

    public RegionCoordinateType getRegionCoordinateType() {
        return regionCoordinateType;
    }
}
