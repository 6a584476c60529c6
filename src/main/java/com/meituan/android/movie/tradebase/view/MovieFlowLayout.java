package com.meituan.android.movie.tradebase.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.movie.tradebase.R;

/**
 * Lays children out left to right and starts a new row when the next child would cross the right
 * padding.
 */
public class MovieFlowLayout extends ViewGroup {

    public int verticalSpacing;
    public int horizontalSpacing;

    public MovieFlowLayout(Context context) {
        this(context, null);
    }

    public MovieFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MovieFlowLayout, defStyle, 0);
        int n = a.getIndexCount();

        // Only attributes present in the XML or style are visited. The fallbacks 5 and 10 are
        // therefore never used for unset attributes, and an unset spacing stays 0.
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.MovieFlowLayout_verticalSpacing) {
                this.verticalSpacing = a.getDimensionPixelSize(attr, 5);
            } else if (attr == R.styleable.MovieFlowLayout_horizontalSpacing) {
                this.horizontalSpacing = a.getDimensionPixelSize(attr, 10);
            }
        }

        a.recycle();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // childTop holds the x position within a row, and childLeft holds the y of the row.
        int childTop = getPaddingLeft();
        int flowWidth = r - l;
        int paddingRight = getPaddingRight();
        int childLeft = getPaddingTop();
        int flowHeight = b - t;
        int newLineTop = childLeft;
        int currentLineHighestHeight = 0;

        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (child.getVisibility() != View.GONE) {
                // Wrap to a new line when the child does not fit
                if (childTop + childWidth > flowWidth - paddingRight) {
                    childLeft = newLineTop + currentLineHighestHeight + verticalSpacing;
                    newLineTop = childLeft;
                    childTop = getPaddingLeft();
                    currentLineHighestHeight = childHeight;
                } else {
                    childLeft = newLineTop;
                    currentLineHighestHeight = Math.max(currentLineHighestHeight, childHeight);
                }

                child.layout(childTop, childLeft, childTop + childWidth, childLeft + childHeight);
                childTop += childWidth + horizontalSpacing;
            }
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Children are measured first so the widths read below are current.
        this.measureChildren(widthMeasureSpec, heightMeasureSpec);
        int hasPerLineView = 0;
        int specHeight = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int childCount = getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (child.getVisibility() != View.GONE) {
                int newWidth = lineWidth + childWidth;
                // hasPerLineView counts wraps. Spacing is added after every child, so a single row
                // of two 40-wide children with spacing 10 measures 100 plus horizontal padding.
                if (newWidth > widthSpecSize - this.getPaddingLeft() - this.getPaddingRight()) {
                    specHeight += lineHeight + verticalSpacing;
                    lineWidth = childWidth;
                    lineHeight = childHeight;
                    ++hasPerLineView;
                } else {
                    lineWidth = newWidth;
                    lineHeight = Math.max(lineHeight, childHeight);
                }

                lineWidth += horizontalSpacing;
            }
        }

        int finalWidth;
        int finalHeight = specHeight + lineHeight + this.getPaddingTop() + this.getPaddingBottom();
        // A single line takes its own width; wrapped content takes the full available width
        if (hasPerLineView == 0) {
            finalWidth = lineWidth + this.getPaddingLeft() + this.getPaddingRight();
        } else {
            finalWidth = widthSpecSize;
        }

        // With an EXACTLY mode the spec size is taken as is. Otherwise the computed size is used.
        this.setMeasuredDimension(widthSpecMode == MeasureSpec.EXACTLY ? widthSpecSize : finalWidth, heightSpecMode == MeasureSpec.EXACTLY ? heightSpecSize : finalHeight);
    }
}
