/*
 * Type TRANSLATE; holds only a final target, stored without a null check, and keeps no start
 * position.
 */
package com.sankuai.meituan.mapsdk.maps.model.animation;

import com.sankuai.meituan.mapsdk.maps.model.LatLng;

/** Moves a marker from where it is to a target position. */
public class TranslateAnimation extends Animation {

    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        super(AnimationType.TRANSLATE);
        this.target = target;
    }

    public LatLng getTarget() {
        return target;
    }
}
