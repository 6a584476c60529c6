/*
 * Plays the appearance animation for list positions not shown before, staggered so items enter one
 * after another. It remembers the highest position already animated and keeps each running
 * AnimatorSet keyed by its view's hash code, so recycled views can be stopped. reset clears all of
 * this.
 */
package com.nhaarman.listviewanimations.appearance;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

/**
 * Plays the appearance animation of list items the first time each position is shown, one after
 * another with a delay between them.
 */
public class ViewAnimator {
    private static final int DEFAULT_INITIAL_DELAY_MILLIS = 150;
    private static final int DEFAULT_ANIMATION_DELAY_MILLIS = 100;
    private static final int DEFAULT_ANIMATION_DURATION_MILLIS = 300;

    private final AbsListView mListView;
    /**
     * Running animator sets keyed by view hashCode, so a recycled view finds its own animation.
     */
    private final SparseArray<Animator> mAnimators = new SparseArray<>();
    private int mInitialDelayMillis = DEFAULT_INITIAL_DELAY_MILLIS;
    private int mAnimationDelayMillis = DEFAULT_ANIMATION_DELAY_MILLIS;
    private int mAnimationDurationMillis = DEFAULT_ANIMATION_DURATION_MILLIS;
    /**
     * Uptime of the first animation since the last reset; -1 means none yet.
     */
    private long mAnimationStartMillis = -1;
    private int mFirstAnimatedPosition = -1;
    /**
     * Highest position already animated; positions at or below it, for example when scrolling back
     * up, are not animated again.
     */
    private int mLastAnimatedPosition = -1;
    private boolean mShouldAnimate = true;

    public ViewAnimator(AbsListView listView) {
        mListView = listView;
    }

    public void reset() {
        for (int i = 0; i < mAnimators.size(); i++) {
            // Uses cancel, so interrupted views stay where the animation left them.
            mAnimators.valueAt(i).cancel();
        }
        mAnimators.clear();
        mFirstAnimatedPosition = -1;
        mLastAnimatedPosition = -1;
        mAnimationStartMillis = -1;
        mShouldAnimate = true;
    }

    public void setInitialDelayMillis(int delayMillis) {
        mInitialDelayMillis = delayMillis;
    }

    public void setAnimationDelayMillis(int delayMillis) {
        mAnimationDelayMillis = delayMillis;
    }

    public void setAnimationDurationMillis(int durationMillis) {
        mAnimationDurationMillis = durationMillis;
    }

    public void disableAnimations() {
        mShouldAnimate = false;
    }

    public void enableAnimations() {
        mShouldAnimate = true;
    }

    public void setLastAnimatedPosition(int position) {
        // Setting this to a position suppresses animation for that position and every one before
        // it.
        mLastAnimatedPosition = position;
    }

    /**
     * Cancels an animation still running on view (it is being reused for another position).
     */
    public void cancelExistingAnimation(View view) {
        int hashCode = view.hashCode();
        Animator animator = mAnimators.get(hashCode);
        if (animator != null) {
            // Uses end rather than cancel, so the view jumps to its final state, fully visible,
            // before it is reused.
            animator.end();
            mAnimators.remove(hashCode);
        }
    }

    /**
     * Animates view when position has not been shown before.
     */
    public void animateViewIfNecessary(int position, View view, Animator[] animators) {
        if (mShouldAnimate && position > mLastAnimatedPosition) {
            if (mFirstAnimatedPosition == -1) {
                // The first animated position anchors the stagger computed in
                // calculateAnimationDelay.
                mFirstAnimatedPosition = position;
            }
            animateView(position, view, animators);
            mLastAnimatedPosition = position;
        }
    }

    private void animateView(int position, View view, Animator[] animators) {
        if (mAnimationStartMillis == -1) {
            mAnimationStartMillis = SystemClock.uptimeMillis();
        }
        // The view is hidden first so it does not flash visible during the start delay.
        view.setAlpha(0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setStartDelay(calculateAnimationDelay(position));
        // The set's duration overrides the durations of all the animators it plays.
        set.setDuration(mAnimationDurationMillis);
        set.start();
        mAnimators.put(view.hashCode(), set);
    }

    private int calculateAnimationDelay(int position) {
        int delay;
        int lastVisiblePosition = mListView.getLastVisiblePosition();
        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        int numberOfItemsOnScreen = lastVisiblePosition - firstVisiblePosition;
        int numberOfAnimatedItems = position - 1 - mFirstAnimatedPosition;
        // Once more items have been animated than fit on screen, as happens when scrolling, every
        // new item waits a flat mAnimationDelayMillis.
        if (numberOfItemsOnScreen + 1 < numberOfAnimatedItems) {
            delay = mAnimationDelayMillis;
        } else {
            // Otherwise items are staggered from the first animation. With the first position 0,
            // position 3, a 150 ms initial delay and a 100 ms step, the target is start plus 450
            // ms, minus the time already elapsed, floored at 0.
            int delaySinceStart = (position - mFirstAnimatedPosition) * mAnimationDelayMillis;
            delay = Math.max(0, (int) (-SystemClock.uptimeMillis() + mAnimationStartMillis + mInitialDelayMillis + delaySinceStart));
        }
        return delay;
    }
}
