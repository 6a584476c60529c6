package com.meituan.android.movie.tradebase.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基本分割线
 */
public class MovieLinearDividerLayout extends ViewGroup {

    /**
     * Columns per row; 0 makes the modulo in onMeasure and onLayout throw ArithmeticException.
     */
    public int dividerNum = 4;
    public int dividerRightMargin = 0;

    public MovieLinearDividerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Density is cast to int before multiplying, so density 2.75 gives 2 and a 10-px gap; the
        // one-argument constructor leaves the gap at 0.
        dividerRightMargin = 5 * (int) getContext().getResources().getDisplayMetrics().density;
    }

    public MovieLinearDividerLayout(Context context) {
        super(context);
    }

    @Override
    public DividerLayoutParams generateDefaultLayoutParams() {
        return new DividerLayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    public DividerLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new DividerLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new DividerLayoutParams(p);
    }

    @Override
    public boolean checkLayoutParams(LayoutParams p) {
        return p instanceof DividerLayoutParams;
    }

    /**
     * Gives each child an exact column width: (parent width - (dividerNum - 1) *
     * dividerRightMargin) / dividerNum, floored, plus the child's right margin;
     * getChildMeasureSpec then takes off padding and both margins. E.g. 400 px, 4 columns, 10-px
     * gap: floor(370 / 4) = 92, plus 10 = 102 before that subtraction.
     */
    @Override
    public void measureChildWithMargins(View child, int parentWidthMeasureSpec,
                                           int widthUsed, int parentHeightMeasureSpec, int heightUsed) {

        final DividerLayoutParams lp = (DividerLayoutParams) child.getLayoutParams();
        int parentWidthSizea = MeasureSpec.getSize(parentWidthMeasureSpec);

        //获得视图可获得的宽度: (父视图宽度-(数量-1)*间距)/数量 + 右边距
        int childWidthMeasureSpec = getChildMeasureSpec(
                MeasureSpec.makeMeasureSpec(
                        (int) Math.floor((float) (parentWidthSizea - (dividerNum - 1) * dividerRightMargin) / dividerNum) + lp.rightMargin,
                        MeasureSpec.EXACTLY),
                getPaddingLeft() + getPaddingRight()
                        + lp.leftMargin + lp.rightMargin + widthUsed, lp.width);
        //外边注 - 内边注 - 使用的宽度 [获取对应子视图高度的模式和]
        int childHeightMeasureSpec = getChildMeasureSpec(
                parentHeightMeasureSpec, getPaddingTop() + getPaddingBottom()
                        + lp.topMargin + lp.bottomMargin + heightUsed, lp.height);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();

        //获取宽度和控件起始位置
        int parentWidth = r - l;
        int parentLeft = getPaddingLeft();
        int parentTop = getPaddingTop();

		/*
         * 如果rightMargin不对,则通过手动处理达到间隔效果
		 * 如果是最后一列,则rightMargin设为0,否则为dividerRightMargin
		 */
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                DividerLayoutParams lp = (DividerLayoutParams) child
                        .getLayoutParams();

                // The margin is rewritten on every pass. The index counts GONE children too, so
                // hiding one changes which visible child gets no right margin.
                int rightMarginPx = (i + 1) % dividerNum == 0 ? 0 : dividerRightMargin;
                if (lp.rightMargin != rightMarginPx) {
                    lp.rightMargin = rightMarginPx;
                }

                //记录当前子视图的宽度边距含增边距
                int childWidth = lp.leftMargin + lp.rightMargin + child.getMeasuredWidth();

                //超出宽度则换行
                if (parentLeft + getPaddingRight() + childWidth > parentWidth) {
                    // Wraps when the child would cross the right padding; the next row starts
                    // lower by the height of the child that wraps.
                    parentLeft = getPaddingLeft();
                    parentTop += lp.topMargin + lp.bottomMargin + child.getMeasuredHeight();
                }

                child.layout(
                        parentLeft + lp.leftMargin,
                        parentTop + lp.topMargin,
                        parentLeft + lp.leftMargin + child.getMeasuredWidth(),
                        parentTop + lp.topMargin + child.getMeasuredHeight()
                );
                parentLeft += childWidth;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取宽度和高度的限定(精确，最大)和模式
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        //累计的总高度
        int resultHeightSpecSize = 0;

        //获取有效的宽度
        int resultWidthSpecSize = widthSpecSize - getPaddingLeft()
                - getPaddingRight();
        View child;
        int lw = 0, w = 0, h = 0;

        for (int i = 0; i < getChildCount(); i++) {
            child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                DividerLayoutParams lp = (DividerLayoutParams) child
                        .getLayoutParams();

                //如果rightMargin不对,则通过手动处理达到间隔效果
                //如果是最后一列,则rightMargin设为0,否则为dividerRightMargin
                int rightMarginPx = (i + 1) % dividerNum == 0 ? 0 : dividerRightMargin;
                // Same rule as in onLayout, and the two must stay equal or measured rows will not
                // match laid-out rows.
                if (lp.rightMargin != rightMarginPx) {
                    lp.rightMargin = rightMarginPx;
                }

                // Passes the content width, so the column formula in measureChildWithMargins works
                // on the width minus padding.
                measureChildWithMargins(child,
                        MeasureSpec.makeMeasureSpec(resultWidthSpecSize, MeasureSpec.EXACTLY)
                        , 0,
                        heightMeasureSpec, 0);
                h = lp.topMargin + child.getMeasuredHeight()
                        + lp.bottomMargin;
                w = lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;

                //如果换行累计总高度
                if (w + lw > resultWidthSpecSize) {
                    // A new row adds the height of the child that starts it, not that of the
                    // tallest child in the row.
                    resultHeightSpecSize += h;
                    lw = 0;
                }

                //累计每行的宽度
                lw += w;

                // The first visible child sets the first row's height; with no visible children
                // the total stays 0.
                if (resultHeightSpecSize == 0) {
                    resultHeightSpecSize = h;
                }
            }
        }

        //根据高度模式设置高度
        switch (widthSpecMode) {
            // Wrap-content and unspecified heights become the summed rows plus vertical padding;
            // EXACTLY keeps the given height.
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                heightSpecSize = resultHeightSpecSize + getPaddingTop() + getPaddingBottom();
                break;
            case MeasureSpec.EXACTLY:
                break;
            default:
                heightSpecSize = resultHeightSpecSize;
                break;
        }

        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    /**
     * 设置分割数量
     */
    public void setDividerNum(int num) {
        // Not checked; see dividerNum for what 0 does.
        this.dividerNum = num;
    }

    /**
     * 设置间距
     */
    public void setDividerRightMargin(int margin) {
        this.dividerRightMargin = margin;
    }


    /**
     * 直行两边与元素左右的间距
     */
    public static class DividerLayoutParams extends MarginLayoutParams {

        public
        DividerLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public
        DividerLayoutParams(int width, int height) {
            super(width, height);
        }

        public
        DividerLayoutParams(LayoutParams source) {
            super(source);
        }
    }
}
