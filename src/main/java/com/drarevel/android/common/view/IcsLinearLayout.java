package com.drarevel.android.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

/**
 * A LinearLayout that measures and draws its own dividers between children.
 */
public class IcsLinearLayout extends LinearLayout {

    /**
     * The getters below read by position (0 to 3), so this order must match them. The ids also
     * stay in ascending order, as obtainStyledAttributes expects.
     */
    public static final int[] DIVIDER_ATTRS = {
            android.R.attr.divider,
            android.R.attr.showDividers,
            android.R.attr.dividerPadding,
            R.attr.dividerHeight
    };

    public Drawable divider;
    public Drawable defaultDivider;
    public int dividerWidth;
    public int dividerHeight;
    public int defaultDividerHeight;
    public int showDividers;
    public int dividerPadding;


    public IcsLinearLayout(Context context) {
        this(context, null);
    }

    public IcsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, DIVIDER_ATTRS);

        // Read before setDividerDrawable, which copies this value into dividerHeight. dividerWidth
        // comes from the drawable's intrinsic width instead.
        defaultDividerHeight = a.getDimensionPixelSize(3, 1);
        defaultDivider = a.getDrawable(0);
        if (defaultDivider == null) {
            defaultDivider = ContextCompat.getDrawable(context, R.drawable.common_view_line_one_px);
        }
        setDividerDrawable(defaultDivider);

        // The default is SHOW_DIVIDER_NONE, so no divider is drawn or given space until this is
        // set.
        showDividers = a.getInt(1, SHOW_DIVIDER_NONE);
        dividerPadding = a.getDimensionPixelSize(2, 0);

        a.recycle();
    }

    /**
     * Draws vertical dividers onto the canvas.
     *
     * @param canvas Canvas to draw dividers onto.
     */
    public void drawVerticalDividers(Canvas canvas) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child != null && child.getVisibility() != View.GONE) {
                if (hasDividerToStartChild(i)) {
                    final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    // The divider fills the leftMargin that measureChildWithMargins reserved for
                    // it.
                    drawVerticalDivider(canvas, child.getLeft() - lp.leftMargin);
                }
            }
        }

        // Index count stands for the end divider. With no children it sits just inside the right
        // padding.
        if (hasDividerToStartChild(count)) {
            final View child = getChildAt(count - 1);
            int position = 0;
            if (child == null) {
                position = getWidth() - getPaddingRight() - dividerWidth;
            } else {
                position = child.getRight();
            }
            drawVerticalDivider(canvas, position);
        }
    }

    /**
     * Draws horizontal dividers onto the canvas.
     *
     * @param canvas Canvas to draw dividers onto.
     */
    public void drawHorizontalDividers(Canvas canvas) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child != null && child.getVisibility() != View.GONE) {
                if (hasDividerToStartChild(i)) {
                    final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    drawHorizontalDivider(canvas,
                            child.getTop() - lp.topMargin);
                }
            }
        }

        if (hasDividerToStartChild(count)) {
            final View child = getChildAt(count - 1);
            int position;
            if (child == null) {
                position = getHeight() - getPaddingBottom() - dividerHeight;
            } else {
                position = child.getBottom();
            }
            drawHorizontalDivider(canvas, position);
        }
    }

    @Override
    public int getDividerPadding() {
        return dividerPadding;
    }

    @Override
    public int getDividerWidth() {
        return dividerWidth;
    }

    @Override
    public int getShowDividers() {
        return showDividers;
    }

    @Override
    public void measureChildWithMargins(View child,
                                        int parentWidthMeasureSpec, int widthUsed,
                                        int parentHeightMeasureSpec, int heightUsed) {

        // Integrate the dividers information when measuring the children
        final int index = indexOfChild(child);
        final int orientation = getOrientation();
        final LayoutParams params = (LayoutParams) child.getLayoutParams();

        // This overwrites the child's own margin on that side with the divider size. Child params
        // must be LinearLayout.LayoutParams.
        if (hasDividerToStartChild(index)) {
            if (orientation == VERTICAL) {
                params.topMargin = dividerHeight;
            } else{
                params.leftMargin = dividerWidth;
            }
        }

        final int count = getChildCount();
        if (index == count - 1 && hasDividerToStartChild(count)) {

            // This is the last child, so we add a divider to its end
            if (orientation == VERTICAL) {
                params.bottomMargin = dividerHeight;
            } else {
                params.rightMargin = dividerWidth;
            }
        }

        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed,
                parentHeightMeasureSpec, heightUsed);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // onDraw is only called when willNotDraw is false, and that is set by setDividerDrawable.
        if (divider != null) {
            if (getOrientation() == VERTICAL) {
                drawHorizontalDividers(canvas);
            } else {
                drawVerticalDividers(canvas);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void setDividerDrawable(Drawable divider) {
        // The same drawable returns early, without recomputing sizes or relayout.
        if (divider == this.divider) {
            return;
        }
        if (divider instanceof ColorDrawable && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            divider = new SolidColorDrawable((ColorDrawable)divider);
        }
        this.divider = divider;
        if (divider != null) {
            dividerWidth = divider.getIntrinsicWidth();
            dividerHeight = defaultDividerHeight;
        } else {
            dividerWidth = 0;
            dividerHeight = 0;
        }
        // Drawing is turned on only while there is a divider.
        setWillNotDraw(divider == null);
        requestLayout();
    }

    @Override
    public void setDividerPadding(int padding) {
        dividerPadding = padding;
    }

    @Override
    public void setShowDividers(int showDividers) {
        // The layout runs later, so it sees the new value set just below.
        if (showDividers != this.showDividers) {
            requestLayout();
            invalidate();
        }
        this.showDividers = showDividers;
    }

    /**
     * The divider spans the width inside the padding, inset by dividerPadding at each end, and is
     * dividerHeight tall.
     */
    public void drawHorizontalDivider(Canvas canvas, int top) {
        divider.setBounds(getPaddingLeft() + dividerPadding, top,
                getWidth() - getPaddingRight() - dividerPadding, top
                        + dividerHeight);
        divider.draw(canvas);
    }

    public void drawVerticalDivider(Canvas canvas, int left) {
        divider.setBounds(left, getPaddingTop() + dividerPadding, left
                + dividerWidth, getHeight() - getPaddingBottom()
                - dividerPadding);
        divider.draw(canvas);
    }

    /**
     * Checks whether a divider should be placed before the child at this index.
     * An index equal to the child count stands for the end of the layout.
     *
     * @param index The child index to test.
     * @return True if the index calls for a divider.
     */
    public boolean hasDividerToStartChild(int index) {
        // A middle divider needs an earlier child that is not GONE. For children [GONE, A, B], A
        // gets no divider and B gets one.
        if (index == 0) {
            return (showDividers & SHOW_DIVIDER_BEGINNING) != 0;
        } else if (index == getChildCount()) {
            return (showDividers & SHOW_DIVIDER_END) != 0;
        } else if ((showDividers & SHOW_DIVIDER_MIDDLE) != 0) {
            boolean hasVisibleViewBefore = false;
            for (int i = index - 1; i >= 0; i--) {
                if (getChildAt(i).getVisibility() != GONE) {
                    hasVisibleViewBefore = true;
                    break;
                }
            }
            return hasVisibleViewBefore;
        }
        return false;
    }
}
