package com.zalnovan.widget;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YPWrapContentHeightViewPager extends ViewPager {
	public static ChangeQuickRedirect patchRedirect;
	public YPWrapContentHeightViewPager(Context context) {
		super(context);
		if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "78a83c92b68b3fb64409790a85da8aa0", 6917529027641081856L, new Class[]{Context.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "78a83c92b68b3fb64409790a85da8aa0", new Class[]{Context.class}, void.class);
			return;
		}
	}

	public YPWrapContentHeightViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "6a4d04ca8305b13386602183c83f05bc", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "6a4d04ca8305b13386602183c83f05bc", new Class[]{Context.class, AttributeSet.class}, void.class);
			return;
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// When a patch applies, its code runs instead and this measuring is skipped.
		if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, "59454c6a0fb09f608df7845d4e8e09e5", 4611686018427387904L, new Class[]{int.class, int.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, "59454c6a0fb09f608df7845d4e8e09e5", new Class[]{int.class, int.class}, void.class);
			return;
		}

		// Measure with the tallest child's height as an exact height
		int measureHeight = 0;
		// Only pages currently attached as children are counted, so the height can change as the
		// user pages.
		for(int i=0; i<getChildCount(); i++){
			View child = getChildAt(i);
			// Each child reports its natural height under an UNSPECIFIED height spec, while the
			// parent's width spec is passed through unchanged.
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int h = child.getMeasuredHeight();
			if(h > measureHeight)
				measureHeight = h;
		}
		// The tallest child's height becomes an exact height, overriding any wrap_content. With no
		// children this is 0, and padding is not added.
		super.onMeasure( widthMeasureSpec, MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY));
	}

}
