/*
 * Base of every map animation: holds the kind, fixed at construction, plus timing and callback
 * settings that setters change in place. Each subclass passes its own AnimationType to the
 * protected constructor and adds only the values it needs, so the type is the way to tell which
 * subclass an instance is. Setters return void, so these calls cannot be chained as in the options
 * builders.
 */
package com.sankuai.meituan.mapsdk.maps.model.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * An animation of a map object (marker or polyline): its kind, duration, repeats, interpolator
 * and listener. The animators in api.model.animation play it.
 */
public abstract class Animation {

    public enum AnimationType {
        ALPHA, SCALE, TRANSLATE, ROTATE, SET, EMERGE, FRAME
    }

    public enum RepeatMode {
        RESTART, REVERSE
    }

    /** Told when the animation starts, ends, is cancelled, and on each frame. */
    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel(Animator animator);

        void onAnimationUpdate(ValueAnimator animator);
    }

    private final AnimationType type;
    /**
     * Defaults are a duration of 500, no repeats, RESTART, and a LinearInterpolator created per
     * instance, so no instances share one.
     */
    private long duration = 500;
    private int repeatCount;
    private RepeatMode repeatMode = RepeatMode.RESTART;
    private Interpolator interpolator = new LinearInterpolator();
    /**
     * Null until set; setting null again removes it, and nothing in this class calls it.
     */
    private AnimationListener animationListener;

    protected Animation(AnimationType type) {
        this.type = type;
    }

    public AnimationType getType() {
        return type;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatMode(RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }

    public RepeatMode getRepeatMode() {
        return repeatMode;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public AnimationListener getAnimationListener() {
        return animationListener;
    }
}
