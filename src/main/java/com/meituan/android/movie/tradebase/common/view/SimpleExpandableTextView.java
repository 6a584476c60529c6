package com.meituan.android.movie.tradebase.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows collapsedLines lines and animates maxHeight to expand or collapse.
 */
public class SimpleExpandableTextView extends AppCompatTextView {
    public int collapsedLines;
    public TextUtils.TruncateAt ellipsizeType;
    public OnCollapseExpandListener collapseListener;
    public boolean expanded;
    public boolean animating;
    public boolean ellipsized;

    public SimpleExpandableTextView(Context context) {
        this(context, null);
    }

    public SimpleExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // collapsedLines comes from android:maxLines and defaults to 1 when the attribute is
        // absent.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLines});
        collapsedLines = array.getInt(0, 1);
        array.recycle();
        super.setMaxLines(collapsedLines);
    }

    public void collapse() {
        if (expanded) {
            Layout layout = getLayout();
            if (layout != null) {
                int lineBottom = layout.getLineTop(collapsedLines);
                ObjectAnimator animator = ObjectAnimator.ofInt(SimpleExpandableTextView.this, "maxHeight", getHeight(), lineBottom);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.addListener(new CollapseAnimatorListener(SimpleExpandableTextView.this));
                animator.start();
            }
        }
    }

    /**
     * Removes the ellipsis first so the next layout holds every line. The animation is posted so
     * it reads that new layout. Text that was not cut off never expands.
     */
    public void expand() {
        if (!expanded) {
            super.setEllipsize(null);
            if (ellipsized) {
                post(() -> {
                    Layout layout = getLayout();
                    if (layout != null) {
                        int lineBottom = layout.getLineTop(getLineCount());
                        ObjectAnimator animator = ObjectAnimator.ofInt(SimpleExpandableTextView.this, "maxHeight", getHeight(), lineBottom);
                        animator.setInterpolator(new AccelerateDecelerateInterpolator());
                        animator.addListener(new ExpandAnimatorListener(SimpleExpandableTextView.this));
                        animator.start();
                    }
                });
            }
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    public boolean isEllipsized() {
        return ellipsized;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setOnCollapseExpandListener(OnCollapseExpandListener collapseListener) {
        this.collapseListener = collapseListener;
    }

    /**
     * New text always returns to the collapsed state and reports onCollapse. The super calls
     * bypass the overrides that record settings.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        expanded = false;
        animating = false;
        super.setMaxLines(collapsedLines);
        super.setEllipsize(ellipsizeType);
        notifyCollapseExpand();
    }

    /**
     * Recomputed only while collapsed, so after expanding it still describes the collapsed text.
     * Without ellipsize it compares full text height with content height; with ellipsize it checks
     * the last line for an ellipsis.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!expanded) {
            int lineCount = getLineCount();
            if (lineCount == 0) {
                ellipsized = false;
            } else if (ellipsizeType == null) {
                ellipsized = getLayout().getLineTop(lineCount) > getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            } else {
                ellipsized = getLayout().getEllipsisCount(getLineCount() - 1) > 0;
            }
        }
    }

    /**
     * Records the type so collapse and setText can restore it.
     */
    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        super.setEllipsize(where);
        this.ellipsizeType = where;
    }

    // Applies the ellipsize directly, bypassing the override that records it.
    void applyEllipsize(TextUtils.TruncateAt where) {
        super.setEllipsize(where);
    }

    /**
     * Also becomes the collapsed line count that collapse and CollapseAnimatorListener restore.
     */
    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.collapsedLines = maxLines;
    }

    /**
     * Posted so the listener runs after the current pass. It only ever calls onCollapse.
     */
    public final void notifyCollapseExpand() {
        post(() -> {
            if (collapseListener != null) {
                collapseListener.onCollapse(SimpleExpandableTextView.this);
            }
        });
    }

    public interface OnCollapseExpandListener {
        void onExpand(SimpleExpandableTextView view);

        void onCollapse(SimpleExpandableTextView view);
    }

    /**
     * Keeps animating true between the start and end of either animation.
     */
    public class BaseAnimatorListener extends AnimatorListenerAdapter {

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            animating = false;
        }
    }
}
