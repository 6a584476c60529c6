package com.calrevex.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Factories for view animations. Every one sets duration and fill-after, but only the View
 * overloads also start the animation.
 */
public class AnimationUtil {
    
    /**
     * fillAfter defaults to true, so the view stays at its end position.
     */
    public static TranslateAnimation getTranslateAnimation(View v,
                                                           AnimationListener animationListener, long duration,
                                                           int fromXDelta, int toXDelta, int fromYDelta, int toYDelta) {
        return getTranslateAnimation(v, animationListener, true, duration, fromXDelta, toXDelta, fromYDelta, toYDelta);
    }

    /**
     * Listener and view may be null. Given a view, the animation starts at once; otherwise the
     * caller must start it. The deltas are in pixels.
     */
    public static TranslateAnimation getTranslateAnimation(View v, AnimationListener animationListener,
                                                           boolean fillAfter, long duration, int fromXDelta, int toXDelta, int fromYDelta, int toYDelta) {
        TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        if (animationListener != null) {
            animation.setAnimationListener(animationListener);
        }
        animation.setDuration(duration);
        animation.setFillAfter(fillAfter);
        if (v != null) {
            v.startAnimation(animation);
        }
        return animation;
    }
    
    /**
     * The caller starts this one. Each type is an Animation constant such as ABSOLUTE or
     * RELATIVE_TO_SELF that says how its value is read.
     */
    public static TranslateAnimation getTranslateAnimation(boolean fillAfter, long duration,
            int fromXType, float fromXValue, int toXType, float toXValue, 
            int fromYType, float fromYValue, int toYType, float toYValue) {
        TranslateAnimation animation = new TranslateAnimation(fromXType, fromXValue, toXType, toXValue, 
                fromYType, fromYValue, toYType, toYValue);
        animation.setDuration(duration);
        animation.setFillAfter(fillAfter);
        return animation;
    }
    

    
    /**
     * Pivots are fractions of the view's own size, so 0.5f, 0.5f scales about its center.
     */
    public static Animation getScaleAnimation(boolean fillAfter, long duration, 
    		float fromX, float toX, float fromY, float toY, float pivotXValue, float pivotYValue) {
    	ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY, 
                    Animation.RELATIVE_TO_SELF, pivotXValue, 
                    Animation.RELATIVE_TO_SELF, pivotYValue);
        animation.setDuration(duration);
        animation.setFillAfter(fillAfter);
        return animation;
    }
    
    public static Animation getAlphaAnimation(boolean fillAfter, long duration, long startOffset, float fromAlpha, float toAlpha){
    	AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
    	// An offset of zero or less leaves the default start offset in place.
    	if(startOffset > 0){
    		alphaAnimation.setStartOffset(startOffset);
    	}
    	alphaAnimation.setDuration(duration);
    	alphaAnimation.setFillAfter(fillAfter);
    	return alphaAnimation;
    }
    
    /** Same as {@link #getScaleAnimation}. */
    public static Animation createAnimation(boolean fillAfter, int duration,
            float fromX, float toX, float fromY, float toY, float pivotXValue, float pivotYValue) {
        return getScaleAnimation(fillAfter, duration, fromX, toX, fromY, toY, pivotXValue, pivotYValue);
    }

    /** Same as {@link #getAlphaAnimation}. */
    public static Animation createAnimation(boolean fillAfter, int duration, int startOffset, float fromAlpha, float toAlpha) {
        return getAlphaAnimation(fillAfter, duration, startOffset, fromAlpha, toAlpha);
    }

    /** Same as {@link #getScaleAnimation}. */
    public static Animation createScaleAnimation(boolean fillAfter, long duration,
            float fromX, float toX, float fromY, float toY, float pivotXValue, float pivotYValue) {
        return getScaleAnimation(fillAfter, duration, fromX, toX, fromY, toY, pivotXValue, pivotYValue);
    }

    /** Same as the typed {@link #getTranslateAnimation(boolean, long, int, float, int, float, int, float, int, float)}. */
    public static TranslateAnimation createTranslateAnimation(boolean fillAfter, long duration,
            int fromXType, float fromXValue, int toXType, float toXValue,
            int fromYType, float fromYValue, int toYType, float toYValue) {
        return getTranslateAnimation(fillAfter, duration, fromXType, fromXValue, toXType, toXValue,
                fromYType, fromYValue, toYType, toYValue);
    }
}
