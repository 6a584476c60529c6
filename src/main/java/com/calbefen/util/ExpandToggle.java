package com.calbefen.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

public class ExpandToggle {

    public View contentView;
    public View arrowView;
    public RotateAnimation arrowAnimation;
    public TextView toggleText;

    public int targetHeight;

    public ExpandToggle(Context context, View contentView, View arrowView, TextView toggleText, int targetHeight) {
        this.contentView = contentView;
        this.arrowView = arrowView;
        this.targetHeight = targetHeight;
        this.toggleText = toggleText;
    }

    public static ExpandToggle create(Context context, View contentView, View arrowView, TextView toggleText,
                                      int targetHeight) {
        return new ExpandToggle(context, contentView, arrowView, toggleText, targetHeight);
    }

    /**
     * The arrow is rotated before the branch. rotateArrow reads the same visibility, so both
     * decide from the state before this toggle.
     */
    public void toggle() {
        rotateArrow();
        if (contentView.getVisibility() == View.VISIBLE) {
            collapse(contentView,toggleText);
        } else {
            expand(contentView,toggleText);
        }
    }

    /**
     * Visible content turns the arrow back from 180 to 0 degrees about its centre, and hidden
     * content turns it 0 to 180. setFillAfter keeps the final angle after the 30 ms run.
     */
    public final void rotateArrow() {
        if (contentView.getVisibility() == View.VISIBLE) {
            arrowAnimation = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        } else {
            arrowAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        }
        arrowAnimation.setDuration(30);
        arrowAnimation.setInterpolator(new LinearInterpolator());
        arrowAnimation.setRepeatMode(Animation.REVERSE);
        arrowAnimation.setFillAfter(true);

        arrowView.startAnimation(arrowAnimation);
    }

    public final void expand(final View view,TextView textView) {
        // Made visible first so the height animation from 0 to targetHeight is drawn. The label
        // changes at once, not at the end.
        view.setVisibility(View.VISIBLE);
        final ValueAnimator mAnimato=animateHeight(view, 0, targetHeight);
        mAnimato.start();
        textView.setText("收起");

    }

    public final void collapse(final View view,final TextView textView) {

        // Starts from the current measured height. Visibility becomes GONE only when the animation
        // ends, so a toggle during the collapse still sees VISIBLE.
        ValueAnimator mAnimato = animateHeight(view, view.getHeight(), 0);
        mAnimato.addListener (new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                textView.setText("更多购票人");
            }
        });
        mAnimato.start();
    }

    /**
     * Writes each animated value to layoutParams.height, so the view must already have
     * LayoutParams. The animator is returned unstarted.
     */
    public final ValueAnimator animateHeight(final View view, int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener (new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

}
