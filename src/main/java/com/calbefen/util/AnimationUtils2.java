package com.calbefen.util;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils2 {


    /**
     * Each X and Y endpoint takes its own type, such as Animation.ABSOLUTE, RELATIVE_TO_SELF or
     * RELATIVE_TO_PARENT, and the type decides how its value is read. With fillAfter true, the
     * view keeps the end position after the animation.
     */
    public static TranslateAnimation createTranslateAnimation(boolean fillAfter,
                                                              long duration,
                                                              int fromXType,
                                                              float fromXValue,
                                                              int toXType,
                                                              float toXValue,
                                                              int fromYType,
                                                              float fromYValue,
                                                              int toYType,
                                                              float toYValue) {
        TranslateAnimation animation = new TranslateAnimation(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
        animation.setDuration(duration);
        animation.setFillAfter(fillAfter);
        return animation;
    }

    public static Animation createScaleAnimation(boolean fillAfter,
                                                 long duration,
                                                 float fromX,
                                                 float toX,
                                                 float fromY,
                                                 float toY,
                                                 float pivotXValue,
                                                 float pivotYValue) {
        // The pivot values are fractions of the view's own size, so 0.5f and 0.5f scale about its
        // center.
        ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, pivotXValue, Animation.RELATIVE_TO_SELF, pivotYValue);
        animation.setDuration(duration);
        animation.setFillAfter(fillAfter);
        return animation;
    }

}
