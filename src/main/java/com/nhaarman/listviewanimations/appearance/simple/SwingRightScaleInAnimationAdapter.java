package com.nhaarman.listviewanimations.appearance.simple;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.appearance.AnimationAdapter;

public class SwingRightScaleInAnimationAdapter extends AnimationAdapter {
    private static final float DEFAULT_SCALE_FROM = 0.4f;
    private static final String SCALE_X = "scaleX";
    private static final String SCALE_Y = "scaleY";
    private static final String TRANSLATION_X = "translationX";
    private final float mScaleFrom;

    public SwingRightScaleInAnimationAdapter(BaseAdapter baseAdapter) {
        this(baseAdapter, 0.4f);
    }

    public SwingRightScaleInAnimationAdapter(BaseAdapter baseAdapter, float scaleFrom) {
        super(baseAdapter);
        this.mScaleFrom = scaleFrom;
    }

    @Override // com.nhaarman.listviewanimations.appearance.AnimationAdapter
    public Animator[] getAnimators(ViewGroup viewGroup, View view) {
        // The parent width is read when the animators are built. A parent that is not yet laid out
        // has width 0, so the view does not slide.
        return new ObjectAnimator[]{ObjectAnimator.ofFloat(view, TRANSLATION_X, viewGroup.getWidth(), 0.0f), ObjectAnimator.ofFloat(view, SCALE_X, this.mScaleFrom, 1.0f), ObjectAnimator.ofFloat(view, SCALE_Y, this.mScaleFrom, 1.0f)};
    }
}
