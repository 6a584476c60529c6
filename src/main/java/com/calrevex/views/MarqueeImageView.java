/*
 * Draws its drawable at the view's height with the aspect ratio kept, and shifts it sideways by
 * the part that sticks out beyond the view's width. A looping, reversing animator moves that shift
 * between 0 and the whole overflow while the view is attached. Detaching, or calling onDestroy,
 * cancels the animator, and reattaching starts a new one.
 */
package com.calrevex.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * Background image, scaled to the view's height, that drifts slowly from side to side when it is
 * wider than the view. onDestroy stops the drift.
 */
public class MarqueeImageView extends ImageView {

    /**
     * One sweep across takes 20 seconds, and the way back takes as long again.
     */
    private static final long DURATION = 20000;
    private ValueAnimator animator;
    /**
     * Fraction of the overflow scrolled past, from 0 to 1.
     */
    private float offset;

    public MarqueeImageView(Context context) {
        super(context);
    }

    public MarqueeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startDrift();
    }

    @Override
    protected void onDetachedFromWindow() {
        onDestroy();
        super.onDetachedFromWindow();
    }

    private void startDrift() {
        if (animator != null) {
            // Keeps repeated attach calls from starting a second animator.
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE with INFINITE repeats makes the image glide back and forth rather than jump back
        // to the start.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void onDestroy() {
        if (animator != null) {
            animator.cancel();
            // Cleared so that startDrift, on the next attach, builds a new animator.
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Without a usable drawable or a laid-out height, it falls back to ImageView's own
        // drawing.
        if (drawable == null || drawable.getIntrinsicHeight() <= 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        // Example: a 400x200 view and a 1000x400 image give scale 0.5, a drawn width of 500 and
        // extra 100. At offset 0.5 the image starts at -50.
        float scale = (float) getHeight() / drawable.getIntrinsicHeight();
        int width = (int) (drawable.getIntrinsicWidth() * scale);
        // An image no wider than the view has no overflow, so it stays at the left edge and
        // doesn't move.
        int extra = Math.max(0, width - getWidth());
        int left = -(int) (extra * offset);
        drawable.setBounds(left, 0, left + width, getHeight());
        drawable.draw(canvas);
    }
}
