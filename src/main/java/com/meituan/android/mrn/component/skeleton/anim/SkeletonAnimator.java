package com.meituan.android.mrn.component.skeleton.anim;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public abstract class SkeletonAnimator {
    public View view;
    public ValueAnimator animator;

    /**
     * createAnimator runs from this constructor, before subclass field initializers, so
     * implementations must not read subclass fields.
     */
    public SkeletonAnimator(View view) {
        this.view = view;
        this.animator = createAnimator();
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                onUpdate(animation);
            }
        });
    }

    public void start(long delayTime) {
        // A running animator is left alone, so repeated calls neither restart it nor change its
        // delay.
        if (this.animator != null && !this.animator.isRunning()) {
            this.animator.setStartDelay(delayTime);
            this.animator.start();
        }
    }

    public void cancel() {
        if (this.animator != null) {
            this.animator.cancel();
        }
    }

    public abstract ValueAnimator createAnimator();

    public abstract void onUpdate(ValueAnimator animation);

    public abstract void draw(Canvas canvas, RectF rectF, Paint paint);
}
