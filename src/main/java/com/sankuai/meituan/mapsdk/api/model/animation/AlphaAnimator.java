package com.sankuai.meituan.mapsdk.api.model.animation;

import android.animation.ValueAnimator;

import com.sankuai.meituan.mapsdk.core.interfaces.MarkerDelegate;
import com.sankuai.meituan.mapsdk.maps.model.animation.AlphaAnimation;
import com.sankuai.meituan.mapsdk.maps.model.animation.Animation;

/**
 * Fades a marker between the animation's from and to alpha. The float pair is interpolated on each
 * frame and written straight to the marker.
 */
public class AlphaAnimator extends BaseAnimator {
    public AlphaAnimator(MarkerDelegate mapObject, Animation animation) {
        super(mapObject, animation);
        AlphaAnimation alphaAnimation = (AlphaAnimation) animation;
        float f = alphaAnimation.getFromAlpha();
        float t = alphaAnimation.getToAlpha();
        this.setObjectValues(f, t);
    }

    @Override
    public void applyAnimatedValue(ValueAnimator animator) {
        mapObject.setAlpha((float) animator.getAnimatedValue());
    }
}
