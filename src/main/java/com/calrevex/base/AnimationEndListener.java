/*
 * Gives Animation.AnimationListener empty bodies for all three callbacks, so a caller overrides
 * only the one it needs, usually onAnimationEnd.
 */
package com.calrevex.base;

import android.view.animation.Animation;

/**
 * An animation listener for callers that only care about the end; start and repeat do nothing.
 */
public class AnimationEndListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
