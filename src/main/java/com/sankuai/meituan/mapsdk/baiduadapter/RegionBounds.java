/*
 * Carries a visible map region for the VisibleRegionDelegate interface: four corner positions plus
 * a bounds box, fixed when built and returned unchanged by the getters.
 */
package com.sankuai.meituan.mapsdk.baiduadapter;

import com.sankuai.meituan.mapsdk.maps.interfaces.VisibleRegionDelegate;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;

/** The visible area of a Baidu map: its four screen corners as positions, and their bounds. */
public class RegionBounds implements VisibleRegionDelegate {

    public final LatLng nearLeft;
    public final LatLng nearRight;
    public final LatLng farLeft;
    public final LatLng farRight;
    public final LatLngBounds latLngBounds;

    /**
     * Takes every value as given and derives nothing. The bounds are not computed from the
     * corners, so the caller must supply all five so that they agree.
     */
    public RegionBounds(LatLng nearLeft, LatLng nearRight, LatLng farLeft, LatLng farRight, LatLngBounds latLngBounds) {
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.farLeft = farLeft;
        this.farRight = farRight;
        this.latLngBounds = latLngBounds;
    }

    @Override
    public LatLng getFarLeft() {
        return farLeft;
    }

    @Override
    public LatLng getFarRight() {
        return farRight;
    }

    @Override
    public LatLngBounds getLatLngBounds() {
        return latLngBounds;
    }

    @Override
    public LatLng getNearLeft() {
        return nearLeft;
    }

    @Override
    public LatLng getNearRight() {
        return nearRight;
    }
}
