/*
 * Decorator that animates each item view the first time its position appears. Only the outermost
 * AnimationAdapter in a chain plays animations, merging its own animators with those of the
 * adapter it wraps, plus a fade-in. It delegates timing and bookkeeping to its ViewAnimator, which
 * exists only after setAbsListView.
 */
package com.nhaarman.listviewanimations.appearance;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.BaseAdapterDecorator;

/**
 * Decorator that animates each item view the first time it appears; subclasses give the
 * animators, to which a fade-in is added. setAbsListView must be called before the list shows.
 */
public abstract class AnimationAdapter extends BaseAdapterDecorator {
    private static final String ALPHA = "alpha";
    private ViewAnimator mViewAnimator;
    /**
     * Cleared by the constructor of an AnimationAdapter that wraps this one, so only the outermost
     * adapter animates or requires the list.
     */
    private boolean mIsRootAdapter = true;

    protected AnimationAdapter(BaseAdapter baseAdapter) {
        super(baseAdapter);
        if (baseAdapter instanceof AnimationAdapter) {
            ((AnimationAdapter) baseAdapter).mIsRootAdapter = false;
        }
    }

    @Override
    public void setAbsListView(AbsListView absListView) {
        super.setAbsListView(absListView);
        // Every AnimationAdapter in the chain gets its own ViewAnimator, because the super call
        // reaches the nested adapters' overrides.
        mViewAnimator = new ViewAnimator(absListView);
    }

    public void reset() {
        if (getAbsListView() == null) {
            throw new IllegalStateException("Call setAbsListView() on this AnimationAdapter first!");
        }
        // The nested call below also checks for a list, and it is satisfied because setAbsListView
        // propagated it.
        if (mViewAnimator != null) {
            mViewAnimator.reset();
        }
        if (getDecoratedBaseAdapter() instanceof AnimationAdapter) {
            ((AnimationAdapter) getDecoratedBaseAdapter()).reset();
        }
    }

    public ViewAnimator getViewAnimator() {
        return mViewAnimator;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Only the outer adapter requires the list; nested adapters are reached through
        // super.getView and skip this check.
        if (mIsRootAdapter && getAbsListView() == null) {
            throw new IllegalStateException("Call setAbsListView() on this AnimationAdapter first!");
        }
        if (convertView != null && mViewAnimator != null) {
            // A recycled view may still be running the animation of its previous position, so that
            // animation is ended before the view is reused.
            mViewAnimator.cancelExistingAnimation(convertView);
        }
        View itemView = super.getView(position, convertView, parent);
        if (mIsRootAdapter && mViewAnimator != null) {
            animateViewIfNecessary(position, itemView, parent);
        }
        return itemView;
    }

    private void animateViewIfNecessary(int position, View view, ViewGroup parent) {
        Animator[] childAnimators;
        if (getDecoratedBaseAdapter() instanceof AnimationAdapter) {
            // Only the directly wrapped adapter's animators are included; they come first in the
            // combined array.
            childAnimators = ((AnimationAdapter) getDecoratedBaseAdapter()).getAnimators(parent, view);
        } else {
            childAnimators = new Animator[0];
        }
        Animator[] animators = getAnimators(parent, view);
        Animator alphaAnimator = ObjectAnimator.ofFloat(view, ALPHA, 0, 1);
        Animator[] all = new Animator[childAnimators.length + animators.length + 1];
        System.arraycopy(childAnimators, 0, all, 0, childAnimators.length);
        System.arraycopy(animators, 0, all, childAnimators.length, animators.length);
        // The fade-in is always the last animator, so with one subclass animator the array holds
        // two: its own, then alpha 0 to 1.
        all[all.length - 1] = alphaAnimator;
        mViewAnimator.animateViewIfNecessary(position, view, all);
    }

    /**
     * The animators that bring view in; parent is the list.
     */
    public abstract Animator[] getAnimators(ViewGroup parent, View view);
}
