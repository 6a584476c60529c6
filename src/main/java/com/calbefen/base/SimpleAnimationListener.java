/*
 * No-op adapter for Animation.AnimationListener: all three callbacks are empty, so a subclass
 * overrides only the ones it needs and the rest do nothing.
 */
package com.calbefen.base;

import android.view.animation.Animation;

/**
 * Animation.AnimationListener with empty methods, so a user overrides only what it needs.
 */
public class SimpleAnimationListener implements Animation.AnimationListener {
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
