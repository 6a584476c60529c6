package com.sankuai.meituan.mapsdk.api.model.animation;

import android.animation.ValueAnimator;

import com.sankuai.meituan.mapsdk.core.interfaces.MarkerDelegate;
import com.sankuai.meituan.mapsdk.maps.model.animation.Animation;
import com.sankuai.meituan.mapsdk.maps.model.animation.ScaleAnimation;

public class ScaleAnimator extends BaseAnimator {
    public ScaleAnimator(MarkerDelegate mapObject, Animation animation) {
        super(mapObject, animation);
        ScaleAnimation scaleAnimation = (ScaleAnimation) animation;
        // Only the X factors are read. The value goes to setScale as one factor for the whole
        // marker.
        float f = scaleAnimation.getFromX();
        float t = scaleAnimation.getToX();
        this.setObjectValues(f, t);
    }

    @Override
    public void applyAnimatedValue(ValueAnimator animator) {
        mapObject.setScale((float) animator.getAnimatedValue());
    }
}
