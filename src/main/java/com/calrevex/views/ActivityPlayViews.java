package com.calrevex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.R;
import com.calrevex.util.ScreenUtil;

/**
 * Grid of fixed-width cells, column per row, left to right then top to bottom.
 */
public class ActivityPlayViews extends ViewGroup {
	private int column = 3;
	private int childWidthMargin = 10;
	private int childHeightMargin = 10;
	public ActivityPlayViews(Context context) {
		this(context,null);
	}

	public ActivityPlayViews(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}


	public ActivityPlayViews(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ActivityPlayViews);
        column = a.getInt(0, 3);
        // one column less on narrow screens
        if (ScreenUtil.getScreenWidth(context)<=480){
        	column--;
        }
        childWidthMargin = (int) a.getDimension(1, 10);
        childHeightMargin = (int) a.getDimension(2, 10);
	}
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Example: width 720, no padding, 3 columns, margin 10 gives (720 - 20) / 3 = 233 px per
		// cell.
		int childWidth = (width - getPaddingLeft() - getPaddingRight() - (column-1)*childWidthMargin)/column;
		int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
		int sumHeight = getPaddingTop();
		int count  = getChildCount();
		for(int i = 0; i < count; i++){
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			int height = lp.height;
			// lp.height is used as an exact pixel height, so children need a fixed height.
			child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			// Only the first child of each row adds height, so all cells in a row should share it.
			if(i%column == 0){
				sumHeight += height+childHeightMargin;
			}
		}
		setMeasuredDimension(widthMeasureSpec, sumHeight);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int left = getPaddingLeft();
		int top = getPaddingTop();

		for(int i = 0; i < count; i++){
			View child = getChildAt(i);

			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();

			child.layout(left, top, left+w, top+h);

			left = left + w + childWidthMargin;

			// After the last column, wrap to the left padding and move down one row.
			if(i%column == column - 1){
				left = getPaddingLeft();
				top = top + h + childHeightMargin;
			}

		}
	}

}
