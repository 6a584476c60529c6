package com.meituan.android.movie.tradebase.seatorder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.meituan.android.movie.tradebase.orderdetail.view.DealRecommendView;

/**
 * Slides the recommend view down and fades it as content scrolls past the touch-down position. It
 * restores the view on release, or sets it GONE past its height.
 */
public class RecommendViewAnimator implements NestedScrollView.OnScrollChangeListener, MovieScrollView.ScrollTouchListener {

    public interface HideListener {
        void onHidden();
    }

    public final DealRecommendView recommendView;
    public AnimatorSet animatorSet;
    public ObjectAnimator translationAnimator;
    public ObjectAnimator alphaAnimator;
    /**
     * Baseline for every offset below; reset on each touch-down.
     */
    public int touchDownScrollY = 0;
    public HideListener hideListener;
    public NestedScrollView.OnScrollChangeListener delegateScrollListener;

    public RecommendViewAnimator(DealRecommendView recommendView) {
        this.recommendView = recommendView;
    }

    /**
     * Scroll distance since touch-down applied as translationY, kept at 0 or more. show() animates
     * back from it.
     */
    public int translationOffset = 0;

    @Override
    public void onTouchDown(int scrollY) {
        touchDownScrollY = scrollY;
        translationOffset = 0;
    }

    @Override
    public void onScrolled(int dy) {
        // Does nothing once the view is GONE.
        if ((dy > 0 || dy > touchDownScrollY) && recommendView.getVisibility() != View.GONE) {
            animateToScroll(dy);
        }
    }

    public void animateToScroll(int targetScrollY) {
        float fromY;
        float fromAlpha;
        // continue from the running animation's current values
        if (animatorSet != null && animatorSet.isRunning()) {
            fromY = (float) translationAnimator.getAnimatedValue();
            fromAlpha = (float) alphaAnimator.getAnimatedValue();
        } else {
            fromY = translationOffset;
            // Alpha tracks the offset linearly. An offset of 30 with height 120 gives 0.75.
            fromAlpha = 1 - fromY / recommendView.getRecommendHeight();
        }
        float toY = 0;
        float toAlpha = 1;
        // Targets fully hidden only past the view's height from touch-down; otherwise it targets
        // the rest position.
        if (targetScrollY - touchDownScrollY > recommendView.getRecommendHeight()) {
            toY = recommendView.getRecommendHeight();
            toAlpha = 0f;
        }
        final ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(recommendView, "translationY", fromY, toY);
        final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(recommendView, "alpha", fromAlpha, toAlpha);
        final AnimatorSet set = new AnimatorSet();
        set.play(translationAnimator).with(alphaAnimator);
        if (animatorSet == null) {
            if (Float.compare(toY, fromY) == 0 || Float.compare(toAlpha, fromAlpha) == 0) {
                set.start();
            }
        } else if (animatorSet.isRunning()) {
            // The new set waits for the existing one to end instead of starting over it.
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(final Animator animator) {

                }

                @Override
                public void onAnimationEnd(final Animator animator) {
                    // start once the current animatorSet has ended
                    set.start();
                }

                @Override
                public void onAnimationCancel(final Animator animator) {

                }

                @Override
                public void onAnimationRepeat(final Animator animator) {

                }
            });
        } else {
            set.start();
        }

    }

    public void setHideListener(final HideListener hideListener) {
        this.hideListener = hideListener;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Forwarded first and always, even when the view is already GONE.
        if (delegateScrollListener != null) {
            delegateScrollListener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
        }
        if (recommendView.getVisibility() != View.GONE && scrollY >= touchDownScrollY) {
            // Example: touch-down 100, height 120, scrollY 221 gives 121, so the view goes GONE
            // for good and hideListener fires. Exactly 120 while scrolling down matches neither
            // branch below.
            if (scrollY - touchDownScrollY > recommendView.getRecommendHeight()) {
                recommendView.setVisibility(View.GONE);
                if (hideListener != null) {
                    hideListener.onHidden();
                }
            } else {
                if (oldScrollY < scrollY && scrollY - touchDownScrollY < recommendView.getRecommendHeight()) {
                    // Example: touch-down 100, old 130, new 160 moves translationY from 30 to 60.
                    translationOffset = scrollY - touchDownScrollY;
                    float fromAlpha = 1 - (float) translationOffset / recommendView.getRecommendHeight();
                    float toAlpha = 1 - (float) (scrollY - touchDownScrollY) / recommendView.getRecommendHeight();
                    translationAnimator = ObjectAnimator.ofFloat(recommendView, "translationY", oldScrollY - touchDownScrollY, translationOffset);
                    alphaAnimator = ObjectAnimator.ofFloat(recommendView, "alpha", fromAlpha, toAlpha);
                    animatorSet = new AnimatorSet();
                    animatorSet.play(translationAnimator).with(alphaAnimator);
                    animatorSet.start();
                } else if (scrollY < oldScrollY && recommendView.getVisibility() == View.VISIBLE) {
                    float fromAlpha = 1 - (float) (oldScrollY - touchDownScrollY) / recommendView.getRecommendHeight();
                    float toAlpha = 1;
                    if (scrollY > touchDownScrollY) {
                        toAlpha = 1 - (float) (scrollY - touchDownScrollY) / recommendView.getRecommendHeight();
                    }
                    // Floored at 0 so scrolling above the touch-down point never lifts the view
                    // above its rest place.
                    translationOffset = Math.max(scrollY - touchDownScrollY, 0);
                    translationAnimator = ObjectAnimator.ofFloat(recommendView, "translationY", oldScrollY - touchDownScrollY, translationOffset);
                    alphaAnimator = ObjectAnimator.ofFloat(recommendView, "alpha", fromAlpha, toAlpha);
                    animatorSet = new AnimatorSet();
                    animatorSet.play(translationAnimator).with(alphaAnimator);
                    animatorSet.start();
                }
            }
        }
    }

    /**
     * Fixed 300 ms. Unlike the scroll path, it does not notify hideListener. The view becomes GONE
     * only when the animation ends.
     */
    public void hide() {
        //hide down and transparent
        translationAnimator = ObjectAnimator.ofFloat(recommendView, "translationY", 0, recommendView.getRecommendHeight());
        alphaAnimator = ObjectAnimator.ofFloat(recommendView, "alpha", 1, 0);
        // Local set, so animateToScroll's isRunning check never sees this animation.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationAnimator).with(alphaAnimator);
        animatorSet.setDuration(300);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {

            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                recommendView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(final Animator animation) {

            }

            @Override
            public void onAnimationRepeat(final Animator animation) {

            }
        });
    }

    @Override
    public void onTouchRelease(int scrollY) {
        // Only restores a view that was actually shifted and is still VISIBLE; one set GONE while
        // scrolling stays hidden.
        if (translationOffset != 0) {
            if (recommendView.getVisibility() == View.VISIBLE) {
                //show with animation
                show();
            }
        }

    }

    public final void show() {
        // Starts from the alpha matching the current offset: offset 30 with height 120 gives 0.75,
        // animated to 1.
        float fromAlpha = 1 - (float) translationOffset / recommendView.getRecommendHeight();
        float toAlpha = 1;
        translationAnimator = ObjectAnimator.ofFloat(recommendView, "translationY", translationOffset, 0);
        alphaAnimator = ObjectAnimator.ofFloat(recommendView, "alpha", fromAlpha, toAlpha);
        animatorSet = new AnimatorSet();
        animatorSet.play(translationAnimator).with(alphaAnimator);
        animatorSet.start();
    }

}
