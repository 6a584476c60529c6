/*
 * The type is fixed to EMERGE; the only value added is the target, which is final and stored
 * without a null check.
 */
package com.sankuai.meituan.mapsdk.maps.model.animation;

import com.sankuai.meituan.mapsdk.maps.model.LatLng;

/** Draws a polyline progressively, starting from the end point given as target. */
public class EmergeAnimation extends Animation {

    private final LatLng target;

    public EmergeAnimation(LatLng target) {
        super(AnimationType.EMERGE);
        this.target = target;
    }

    public LatLng getTarget() {
        return target;
    }
}
