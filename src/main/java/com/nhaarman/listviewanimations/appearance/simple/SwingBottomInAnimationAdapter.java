/*
 * Makes list items rise into place. Each view starts shifted down by half the list's measured
 * height and moves back to zero, and AnimationAdapter adds the fade-in alongside.
 */
package com.nhaarman.listviewanimations.appearance.simple;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.appearance.AnimationAdapter;

/**
 * Items swing in from below, starting half the list's height down.
 */
public class SwingBottomInAnimationAdapter extends AnimationAdapter {
    private static final String TRANSLATION_Y = "translationY";

    public SwingBottomInAnimationAdapter(BaseAdapter baseAdapter) {
        super(baseAdapter);
    }

    @Override
    public Animator[] getAnimators(ViewGroup parent, View view) {
        // The shift right by one halves the height in pixels, so a list 800 px tall starts items
        // 400 px lower.
        return new Animator[]{ObjectAnimator.ofFloat(view, TRANSLATION_Y, parent.getMeasuredHeight() >> 1, 0)};
    }
}
