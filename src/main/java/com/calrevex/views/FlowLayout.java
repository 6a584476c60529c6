/*
 * Measures visible children one after another and starts a new line when the next child's margin
 * box would pass the inner width. Each line's height is that of its tallest child. onLayout
 * repeats the same line breaking with the measured sizes and records every line's views, width and
 * height in three parallel lists. It then places each line at the left, centre or right of the
 * inner width, following the horizontal part of the gravity. The layout-params overrides give
 * every child MarginLayoutParams, which both passes cast to.
 */
package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right and wraps to a new line when the next child does not fit;
 * each line is placed left, centred or right according to the gravity.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Only the horizontal bits are read in onLayout; vertical gravity has no effect.
     */
    private int gravity = Gravity.LEFT;
    /**
     * lines, lineHeights and lineWidths share an index per line and are rebuilt from scratch in
     * every onLayout.
     */
    private final List<List<View>> lines = new ArrayList<List<View>>();
    private final List<Integer> lineHeights = new ArrayList<Integer>();
    private final List<Integer> lineWidths = new ArrayList<Integer>();

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // The space a line may fill, excluding this view's padding.
        int maxLine = widthSize - getPaddingLeft() - getPaddingRight();

        int width = 0, height = 0, lineWidth = 0, lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the whole width, not the space left on its line, so
            // one child can be as wide as the full line.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps only when the line already holds something, so a child wider than maxLine
            // still gets a line of its own. With maxLine 300 and children 120, 120 and 120 wide,
            // the first two fill 240, and 240 + 120 = 360 > 300 sends the third to a new line.
            if (lineWidth + childWidth > maxLine && lineWidth > 0) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The loop closes a line only when a later child breaks it, so the last open line is added
        // here.
        width = Math.max(width, lineWidth);
        height += lineHeight;
        // An EXACTLY spec keeps the given size. Any other mode reports the content size plus
        // padding without clamping it to the spec's size.
        setMeasuredDimension(
                widthMode == MeasureSpec.EXACTLY ? widthSize : width + getPaddingLeft() + getPaddingRight(),
                heightMode == MeasureSpec.EXACTLY ? heightSize : height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared so lines from an earlier pass don't pile up.
        lines.clear();
        lineHeights.clear();
        lineWidths.clear();
        // Uses the laid-out width with the same wrap rule as onMeasure, so the lines match the
        // measured height when the width is the one measured.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0;
        List<View> line = new ArrayList<View>();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The same rule as onMeasure: break before a child that overflows a non-empty line.
            if (lineWidth + childWidth > width && !line.isEmpty()) {
                lines.add(line);
                lineHeights.add(lineHeight);
                lineWidths.add(lineWidth);
                line = new ArrayList<View>();
                lineWidth = 0;
                lineHeight = 0;
            }
            line.add(child);
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Always adds the last line, which holds nothing when there are no visible children; such
        // a line has width and height 0.
        lines.add(line);
        lineHeights.add(lineHeight);
        lineWidths.add(lineWidth);

        int top = getPaddingTop();
        // The mask strips the vertical bits so flags such as CENTER still compare equal to
        // CENTER_HORIZONTAL.
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < lines.size(); i++) {
            int left = getPaddingLeft();
            if (horizontal == Gravity.CENTER_HORIZONTAL) {
                left += (width - lineWidths.get(i)) / 2;
            } else if (horizontal == Gravity.RIGHT) {
                // Puts all the spare width before the line: 300 - 200 = 100. A line wider than the
                // space, which can only be one oversized child, gets a negative shift.
                left += width - lineWidths.get(i);
            }
            for (View child : lines.get(i)) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cl = left + lp.leftMargin;
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
                // Advances by the child's whole margin box, the same width that was summed into
                // lineWidths.
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // The next line starts below the tallest child of this one.
            top += lineHeights.get(i);
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML read their margins from their attributes.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Any MarginLayoutParams passes. Other kinds are converted through
        // generateLayoutParams(p), so the casts in onMeasure and onLayout hold.
        return p instanceof MarginLayoutParams;
    }

    /**
     * Margin-carrying params that the overrides above hand to every child.
     */
    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
