package com.sankuai.meituan.mapsdk.api.model.animation;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;

import com.sankuai.meituan.mapsdk.core.interfaces.MarkerDelegate;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.animation.Animation;
import com.sankuai.meituan.mapsdk.maps.model.animation.TranslateAnimation;

public class TranslateAnimator extends BaseAnimator {
    public TranslateAnimator(MarkerDelegate mapObject, Animation animation) {
        super(mapObject, animation);
        // The start is the marker's position when the animator is built, not when it starts.
        LatLng start = mapObject.getPosition();
        LatLng target = ((TranslateAnimation)animation).getTarget();
        this.setObjectValues(start, target);
        this.setEvaluator(new LatLngEvaluator());
    }

    @Override
    public void applyAnimatedValue(ValueAnimator animator) {

        mapObject.setPosition((LatLng) animator.getAnimatedValue());
    }

    /**
     * Interpolates latitude and longitude linearly and separately, e.g. fraction 0.5 from (0, 0)
     * to (10, 20) gives (5, 10).
     */
    public static class LatLngEvaluator implements TypeEvaluator<LatLng>{

        public LatLngEvaluator(){

        }

        @Override
        public LatLng evaluate(float fraction, LatLng start, LatLng target) {
            double latitude = start.latitude;
            double offsetLat = target.latitude - start.latitude;
            double longitude = start.longitude;
            double offsetLon = target.longitude - start.longitude;

            return new LatLng(latitude + offsetLat * fraction, longitude + offsetLon * fraction);
        }
    }
}
