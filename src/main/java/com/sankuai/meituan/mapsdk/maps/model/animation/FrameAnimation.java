/*
 * Keeps the caller's frame array itself, not a copy, so later writes to it change the frames; the
 * type is fixed to FRAME.
 */
package com.sankuai.meituan.mapsdk.maps.model.animation;

import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;

/** Shows a marker's icons one after the other over the duration. */
public class FrameAnimation extends Animation {

    private final BitmapDescriptor[] frameIcons;

    public FrameAnimation(BitmapDescriptor[] frameIcons) {
        super(AnimationType.FRAME);
        this.frameIcons = frameIcons;
    }

    public BitmapDescriptor[] getFrameIcons() {
        return frameIcons;
    }
}
