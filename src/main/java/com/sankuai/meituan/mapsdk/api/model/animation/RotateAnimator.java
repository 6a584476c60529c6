package com.sankuai.meituan.mapsdk.api.model.animation;

import android.animation.ValueAnimator;

import com.sankuai.meituan.mapsdk.core.interfaces.MarkerDelegate;
import com.sankuai.meituan.mapsdk.maps.model.animation.Animation;
import com.sankuai.meituan.mapsdk.maps.model.animation.RotateAnimation;

public class RotateAnimator extends BaseAnimator {

    public RotateAnimator(MarkerDelegate mapObject, Animation animation) {
        super(mapObject, animation);
        RotateAnimation rotateAnimation = (RotateAnimation) animation;
        // 旋转角度取反
        float from = 0.0f - rotateAnimation.getFromdegree();
        float to = 0.0f - rotateAnimation.getTodegree();
        this.setObjectValues(from, to);
    }

    @Override
    public void applyAnimatedValue(ValueAnimator animator) {
        // The pivot is reapplied as the anchor on every frame, before the angle.
        mapObject.setAnchor(((RotateAnimation)animation).getPivotx(),((RotateAnimation)animation).getPivoty());
        mapObject.setRotateAngle((float)animator.getAnimatedValue());
    }
}
