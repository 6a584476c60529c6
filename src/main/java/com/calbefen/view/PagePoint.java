package com.calbefen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calbefen.R;
import com.calbefen.util.MessageUtils;

public class PagePoint extends LinearLayout {
	
	public static final String TAG = PagePoint.class.getSimpleName();
	
	public int curCount = 0; // 当前坐标点数目
	
	public LinearLayout add_marks;
	public Drawable guide_default, guide_focus;
	public int paddingSpace;
	
	public PagePoint(Context context) {
		super(context);
		init(context);
	}

	public PagePoint(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Both drawables are optional; init falls back to the default ones when they are absent.
		// paddingSpace is set only in this constructor, so the one-argument constructor gives 0
		// and no spacing.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagePoint);
		guide_default = a.getDrawable(R.styleable.PagePoint_defaultDrawable);
		guide_focus = a.getDrawable(R.styleable.PagePoint_focusDrawable);
		paddingSpace = MessageUtils.percentToPx(context, 10);
		a.recycle();
		
		init(context);
	}
	
	private void init(Context context) {
		if (guide_default == null) {
			guide_default = getResources().getDrawable(R.drawable.guide_default);
		}
		
		if (guide_focus == null) {
			guide_focus = getResources().getDrawable(R.drawable.guide_focus);
		}
		
		View curView = LayoutInflater.from(context).inflate(R.layout.dot_marks, null);
		add_marks = (LinearLayout) curView.findViewById(R.id.add_marks);
		this.addView(curView);
	}
	
	/**
	 * Replaces all dots with counts new ones, with the first focused. A count of 0 or less leaves
	 * the row empty. Exceptions are only logged, so a failure can leave a partial row.
	 */
	public void addView(int counts, Context context) {
		try {
			curCount = counts;
			clearViewAll();
			for (int i=0; i < curCount; i++) {
				ImageView imgView = new ImageView(context);
				if (i == 0) {
					imgView.setImageDrawable(guide_focus);
				} else {
					imgView.setImageDrawable(guide_default);
				}
				
				if (paddingSpace > 0) {
					imgView.setPadding(0, 0, paddingSpace, 0);
				}
				add_marks.addView(imgView);
			}
			
		} catch (Exception e) {
			Log.i(TAG, e.toString(), e);
		}
	}
	
	public void clearViewAll() {
		if ( null != add_marks) {
			add_marks.removeAllViews();
		}
	}
	
	public int getCurCount() {
		return curCount;
	}
	
	/**
	 * size is used as the resource id of the focused drawable. A value of 0 or less keeps the
	 * current drawable. Existing dots keep their images until addView or updateMark.
	 */
	public void setIcon(int drawableId, int size) {
		if (drawableId > 0) {
			guide_default = getResources().getDrawable(drawableId);
		}
		if (size > 0) {
			guide_focus = getResources().getDrawable(size);
		}
	}
	
	/**
	 * This applies only to dots created by later addView calls.
	 */
	public void setPaddingSpaceWidth(int width) {
		paddingSpace = width;
	}
	
    public void updateMark(int index) {
        if (index >= 0 && add_marks.getChildCount() != 0) {
            // The index wraps around the dot count: with 3 dots, index 7 focuses dot 1. A negative
            // index or an empty row is ignored.
            int newPos = index % add_marks.getChildCount();
            for (int i = 0; i < add_marks.getChildCount(); i++) {
                ImageView child = (ImageView) add_marks.getChildAt(i);
                if (i == newPos) {
                    child.setImageDrawable(guide_focus);
                } else {
                    child.setImageDrawable(guide_default);
                }
            }
        }
    }
}
