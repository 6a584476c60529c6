package com.calbefen.base;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ScrollerAnimation extends Animation {

    public int from;
    public int to;
    public View view;

    /**
     * A duration of zero or less becomes |from - to| / 2 ms, e.g. 0 to 800 gives 400 ms.
     */
    public ScrollerAnimation(View view, int from, int to, int duration) {
        this.from = from;
        this.to = to;
        this.view = view;
        if (duration <= 0) {
            duration = Math.abs(from - to) / 2;
        }
        setDuration(duration);

    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        if (view != null) {
            // Linear in interpolatedTime, e.g. from -1920 to 0 at 0.5 gives -960.
            int current = (int) (from + ((to - from) * interpolatedTime));
            view.scrollTo(0, current);
        }
    }


}
