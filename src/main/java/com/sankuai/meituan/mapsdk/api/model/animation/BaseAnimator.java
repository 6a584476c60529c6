package com.sankuai.meituan.mapsdk.api.model.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.sankuai.meituan.mapsdk.core.interfaces.MarkerDelegate;
import com.sankuai.meituan.mapsdk.maps.model.animation.Animation;

/**
 * Base for marker animations. It copies timing from the Animation, forwards lifecycle events to
 * its listener and calls applyAnimatedValue on every frame. Subclasses set their start and end
 * values after calling super.
 */
public abstract class BaseAnimator extends ValueAnimator {
    public MarkerDelegate mapObject;
    public Animation animation;

    public BaseAnimator(MarkerDelegate mapObject,Animation animation){
        this.mapObject = mapObject;
        this.animation = animation;
        this.setDuration(animation.getDuration());
        this.setRepeatCount(animation.getRepeatCount());
        this.setInterpolator(animation.getInterpolator());
        this.setRepeatMode(animation.getRepeatMode() == Animation.RepeatMode.RESTART ? RESTART : REVERSE);

        this.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation1) {
                if (animation.getAnimationListener() != null){
                    animation.getAnimationListener().onAnimationCancel(animation1);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation1) {
                if (animation.getAnimationListener() != null){
                    animation.getAnimationListener().onAnimationEnd();
                }
            }

            @Override
            public void onAnimationStart(Animator animation1) {
                if (animation.getAnimationListener() != null){
                    animation.getAnimationListener().onAnimationStart();
                }
            }
        });
        this.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation1) {
                // The marker is updated before the listener's update callback, so the listener
                // sees the new state.
                applyAnimatedValue(animation1);
                if (animation.getAnimationListener() != null){
                    animation.getAnimationListener().onAnimationUpdate(animation1);
                }
            }
        });
    }

    public abstract void applyAnimatedValue(ValueAnimator animator);

    @Override
    public void cancel() {
        // Only a running animator is cancelled. Otherwise nothing happens and no cancel callback
        // fires. After a cancel the update listeners are gone, so a later start no longer changes
        // the marker.
        if (isRunning()){
            super.cancel();
            super.removeAllUpdateListeners();
        }
    }

    @Override
    public void start() {
        super.start();
    }
}
