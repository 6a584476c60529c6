package com.sankuai.meituan.mapsdk.api.model.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.sankuai.meituan.mapsdk.core.annotations.PolylineAnnotation;
import com.sankuai.meituan.mapsdk.maps.interfaces.IPolyline;
import com.sankuai.meituan.mapsdk.maps.model.animation.Animation;
import com.sankuai.meituan.mapsdk.maps.model.animation.EmergeAnimation;

/**
 * Polyline渐变动画
 */
public class EmergeAnimator extends ValueAnimator {

    public EmergeAnimation emergeAnimation;

    /**
     * 1 when the target is the polyline's first point and -1 when it is the last. It stays 0 when
     * the target matches neither end, is null, or the polyline has no points.
     */
    public float direction = 0;

    public EmergeAnimator(IPolyline polyline, EmergeAnimation animation) {
        emergeAnimation = animation;
        this.setDuration(emergeAnimation.getDuration());
        this.setRepeatCount(emergeAnimation.getRepeatCount());
        this.setInterpolator(emergeAnimation.getInterpolator());
        this.setRepeatMode(emergeAnimation.getRepeatMode() == Animation.RepeatMode.RESTART ? RESTART : REVERSE);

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

                // direction is read on each frame, so the value assigned later in the constructor
                // applies. With direction 0 the polyline is never touched, but the listener's
                // update callback still fires.
                if (direction != 0 && polyline != null) {
                    float value = (float) animation1.getAnimatedValue();
                    ((PolylineAnnotation) polyline).setEmergeProgress(value);
                    // 渐变到1时设置完成标记
                    ((PolylineAnnotation) polyline).setEmergeComplete(value == 1.0f);

                }
                if (animation.getAnimationListener() != null){
                    animation.getAnimationListener().onAnimationUpdate(animation1);
                }
            }
        });
        if (polyline.getPoints() != null && !polyline.getPoints().isEmpty() && emergeAnimation.getTarget() != null) {
            // 目标点为首点时正向渐变
            if (polyline.getPoints().get(0).equals(emergeAnimation.getTarget())) {
                direction = 1;
            }
            // 目标点为末点时反向渐变
            else if (polyline.getPoints().get(polyline.getPoints().size() - 1).equals(emergeAnimation.getTarget())) {
                direction = -1;
            }
        }

        // The value runs from 0 to direction, e.g. 0 to -1 for a reverse emerge, so its sign
        // carries the direction into setEmergeProgress. With direction 0 it stays at 0.
        this.setObjectValues(0f, direction);
    }

    @Override
    public void cancel() {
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
