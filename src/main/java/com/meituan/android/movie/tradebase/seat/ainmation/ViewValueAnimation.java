package com.meituan.android.movie.tradebase.seat.ainmation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animation that moves a float from `from` to `to` and exposes it through getValue. The view is
 * invalidated so it redraws with the new value.
 */
public class ViewValueAnimation extends Animation implements AnimatedValue {

    public View view;
    public float from;
    public float to;
    public float current;

    /**
     * A null view is rejected at construction rather than on the first frame.
     */
    public ViewValueAnimation(View view) {
        if (view != null){
            this.view = view;
        }else {
            throw new NullPointerException("MovieObjectAnimation(), view can't be null");
        }
    }


    public void setRange(float from, float to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        float value = from + (to - from) * interpolatedTime;
        // Steps of 0.001 or less neither update current nor redraw, so current keeps the last
        // value that was drawn.
        if (Math.abs(value - current) > 0.001) {
            current = value;
            view.invalidate();
        }
    }

    @Override
    public float getValue() {
        return current;
    }
}
