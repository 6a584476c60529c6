package com.meituan.android.movie.tradebase.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基本横向分割线
 */
public class MovieLinearCenterDividerLayout extends ViewGroup {

    /** 视图间间距*/
    public int spacing = 0;

    public MovieLinearCenterDividerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieLinearCenterDividerLayout(Context context) {
        super(context);
    }

    @Override
    public CenterDividerLayoutParams generateDefaultLayoutParams() {
        return new CenterDividerLayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    public CenterDividerLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new CenterDividerLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new CenterDividerLayoutParams(p);
    }

    @Override
    public boolean checkLayoutParams(LayoutParams p) {
        return p instanceof CenterDividerLayoutParams;
    }

    /**
     * Children go left to right, each followed by the spacing from the last onMeasure, so the gaps
     * before the first child, between children and after the last are equal.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        int left = 0;
        left += getPaddingLeft() + spacing;
        int top = getPaddingTop();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // GONE children take no slot and no gap, matching the count used in onMeasure.
            if (child.getVisibility() != GONE) {
                CenterDividerLayoutParams clp = (CenterDividerLayoutParams) child
                        .getLayoutParams();
                int widthSpace = clp.leftMargin + clp.rightMargin
                        + child.getMeasuredWidth();
                child.layout(left + clp.leftMargin, top + clp.topMargin, left
                        + clp.leftMargin + child.getMeasuredWidth(), top
                        + clp.topMargin + child.getMeasuredHeight());
                left += widthSpace + spacing;
            }
        }
    }

    /**
     * Width left after padding and the visible children with their margins is split into count+1
     * equal gaps. E.g. width 360, no padding, three 80-px children: 120 left, spacing 30. Integer
     * division drops the remainder, and children wider than the space give a negative spacing.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取父视图给定的最大宽度和高度
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        //获取最终的宽度(去除padding)
        int resultWidthSpecSize = widthSpecSize - getPaddingLeft()
                - getPaddingRight();
        View child;
        int chidlCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Each child is measured against the full parent spec with nothing counted as
                // used, so earlier children never shrink later ones.
                measureChildWithMargins(child, widthMeasureSpec, 0,
                        heightMeasureSpec, 0);
                CenterDividerLayoutParams lp = (CenterDividerLayoutParams) child
                        .getLayoutParams();
                chidlCount++;
                resultWidthSpecSize -= lp.leftMargin + child.getMeasuredWidth()
                        + lp.rightMargin;
            }
        }
        //剩余宽度除以(子视图数量+1)得出间隔
        spacing = resultWidthSpecSize / (chidlCount + 1);
        // The height is the spec size in every mode; children never change it.
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    /**
     * 直行两边与元素左右的间距
     */
    public static class CenterDividerLayoutParams extends MarginLayoutParams {

        public
        CenterDividerLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public
        CenterDividerLayoutParams(int width, int height) {
            super(width, height);
        }

        public
        CenterDividerLayoutParams(LayoutParams source) {
            super(source);
        }
    }
}
