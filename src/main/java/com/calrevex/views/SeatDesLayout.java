package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.util.DensityUtil;
import com.calrevex.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Lays out children in a four-column grid with 20 px gaps between cells.
 */
public class SeatDesLayout extends ViewGroup {
	public static ChangeQuickRedirect changeQuickRedirect;
	private int childWidth;
	private int childHeight;
	public SeatDesLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "62963fea5ceee723b6495244e3cc7c26", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "62963fea5ceee723b6495244e3cc7c26", new Class[]{Context.class, AttributeSet.class}, void.class);
		} else {
			childWidth = 0;
			childHeight = 0;
			// Four columns and three 20 px gaps fill the screen width less 30 dp. Example for a
			// 1080 px screen at density 3: (1080 - 90 - 60) / 4 = 232 px, with integer division
			// dropping the remainder.
			childWidth = (ScreenUtil.getScreenWidth(context)
                    - DensityUtil.dip2px(context, 30) - 20 * 3) / 4;
			childHeight = DensityUtil.dip2px(context, 40);
		}
	}

	/**
	 * This applies at the next measure, where it caps the child height.
	 */
	public void setChildHeight(int height){
		childHeight=height;
	}
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "fa552d043375257e8bba4e7ea889eab8", 4611686018427387904L, new Class[]{boolean.class, int.class, int.class, int.class, int.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "fa552d043375257e8bba4e7ea889eab8", new Class[]{boolean.class, int.class, int.class, int.class, int.class}, void.class);
		} else {
			int childLeft, childTop;
			for (int i = 0; i < this.getChildCount(); i++) {
				childLeft = (i % 4) * (childWidth + 20);
				// Row is i / 4 and column is i % 4, so child 5 goes to row 1, column 1.
				childTop = (i / 4) * (childHeight + 20);
				View child = this.getChildAt(i);
				child.layout(childLeft, childTop, childWidth + childLeft, childHeight + childTop);
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "9c060388ecf5e1c50dfcbafbdcbbc06c", 4611686018427387904L, new Class[]{int.class, int.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "9c060388ecf5e1c50dfcbafbdcbbc06c", new Class[]{int.class, int.class}, void.class);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			for (int i = 0; i < this.getChildCount(); i++) {
				View child = this.getChildAt(i);
				child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.AT_MOST));
			}
			// The first child's measured height replaces childHeight and becomes the AT_MOST cap
			// in the next pass, so all rows share that height.
			if (getChildCount() > 0)
				childHeight = this.getChildAt(0).getMeasuredHeight();
			// Height is rows * childHeight plus 20 px for each gap between rows. With 5 children
			// that is 2 rows and 1 gap: 2 * childHeight + 20. With no children, (0 - 1) / 4 is 0
			// in Java, so the height is one childHeight.
			setMeasuredDimension(
					ScreenUtil.getScreenWidth(getContext())
							- DensityUtil.dip2px(getContext(), 30),
					(getChildCount() - 1)
							/ 4
							* 20
							+ ((getChildCount() - 1) / 4 + 1) * childHeight);
		}
	}
}
