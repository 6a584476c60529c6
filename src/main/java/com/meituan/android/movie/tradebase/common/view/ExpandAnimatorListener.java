package com.meituan.android.movie.tradebase.common.view;

import android.animation.Animator;

/**
 * Calls onExpand before setting expanded, so the listener still sees isExpanded() false.
 */
public class ExpandAnimatorListener extends SimpleExpandableTextView.BaseAnimatorListener {
    public final SimpleExpandableTextView textView;

    public ExpandAnimatorListener(SimpleExpandableTextView textView) {
        // Binds the inner BaseAnimatorListener to textView as its enclosing instance.
        textView.super();
        this.textView = textView;
    }

    @Override // com.meituan.android.movie.tradebase.common.view.SimpleExpandableTextView.BaseAnimatorListener, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (this.textView.collapseListener != null) {
            this.textView.collapseListener.onExpand(this.textView);
        }
        this.textView.expanded = true;
    }
}
