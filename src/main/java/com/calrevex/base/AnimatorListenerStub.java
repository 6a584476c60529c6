/*
 * Gives empty bodies for the start, cancel and repeat callbacks, but onAnimationEnd throws a
 * NullPointerException, so a subclass whose animation can end must override it.
 */
package com.calrevex.base;

import android.animation.Animator;

public class AnimatorListenerStub implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        throw null;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
