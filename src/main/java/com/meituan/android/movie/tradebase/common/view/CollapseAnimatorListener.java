package com.meituan.android.movie.tradebase.common.view;

import android.animation.Animator;

/**
 * When the shrink finishes, restores the line limit and stored ellipsize, clears expanded, then
 * reports onCollapse.
 */
public class CollapseAnimatorListener extends SimpleExpandableTextView.BaseAnimatorListener {
    public final SimpleExpandableTextView textView;

    public CollapseAnimatorListener(SimpleExpandableTextView textView) {
        // Qualified super call that binds the inner BaseAnimatorListener to textView.
        textView.super();
        this.textView = textView;
    }

    @Override // com.meituan.android.movie.tradebase.common.view.SimpleExpandableTextView.BaseAnimatorListener, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.textView.setMaxLines(this.textView.collapsedLines);
        this.textView.applyEllipsize(this.textView.ellipsizeType);
        this.textView.expanded = false;
        this.textView.notifyCollapseExpand();
    }
}
