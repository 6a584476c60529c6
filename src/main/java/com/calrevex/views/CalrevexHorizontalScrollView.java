package com.calrevex.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.calrevex.R;
import com.calrevex.activity.cinema.PageChangedListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A HorizontalScrollView that holds one horizontal LinearLayout. After construction, views added
 * through the methods below go into that row.
 */
public class CalrevexHorizontalScrollView extends HorizontalScrollView {
	public static ChangeQuickRedirect changeQuickRedirect;
	private int childWidht = 0;
	private LinearLayout contentLayout;
	private boolean isInited = false;
	
	private PageChangedListener pageChangedListener;
	private int lastPageIndex = 0;

	

	public CalrevexHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "c5a937eb57483fa07473ef02e5f2a531", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, int.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "c5a937eb57483fa07473ef02e5f2a531", new Class[]{Context.class, AttributeSet.class, int.class}, void.class);
			return;
		}
		DisplayMetrics dMetrics = new DisplayMetrics();
		// The context must be an Activity, because the cast throws otherwise.
		Activity activity = (Activity) context;
		activity.getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
		TypedArray a = context
				.obtainStyledAttributes(attrs,
						R.styleable.CalrevexHorizontalScrollView);
		float windowAspectRatio = a.getFloat(0, 1.0f);
		// The page width is a fraction of the screen width, e.g. 1080 * 0.8 = 864 px. It must stay
		// above 0, because onOverScrolled divides by it.
		childWidht = (int) (dMetrics.widthPixels * windowAspectRatio);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The FrameLayout.LayoutParams argument selects the overload below, which calls super
		// because isInited is still false. Setting isInited before this line would try to add
		// contentLayout into itself.
		addView(contentLayout, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		isInited = true;
	}

	public CalrevexHorizontalScrollView(Context context) {
		this(context, null, 0);
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b4779282586c0f388a6022febfbf1035", 6917529027641081856L, new Class[]{Context.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b4779282586c0f388a6022febfbf1035", new Class[]{Context.class}, void.class);
			return;
		}
	}

	public CalrevexHorizontalScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b6dcac6d35dc174c6830185f6a8dc3d8", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b6dcac6d35dc174c6830185f6a8dc3d8", new Class[]{Context.class, AttributeSet.class}, void.class);
			return;
		}
	}
	
	
	public void setPageChangedListener(PageChangedListener pageChangedListener) {
		this.pageChangedListener = pageChangedListener;
	}

	/**
	 * 重写才能更正addView时的宽度
	 */
	@Override
	public void addView(View view) {
		if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ca17b8c51243988f3c7bd4565e3927d2", 4611686018427387904L, new Class[]{View.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ca17b8c51243988f3c7bd4565e3927d2", new Class[]{View.class}, void.class);
			return;
		}
		// HorizontalScrollView takes only one direct child, so after construction every view goes
		// into contentLayout with a fixed width of childWidht.
		if (isInited) {
			contentLayout.addView(view, new FrameLayout.LayoutParams(
					childWidht, FrameLayout.LayoutParams.MATCH_PARENT));
		} else {
			super.addView(view);
		}
		
	}

	@Override
	public void addView(View view, int index) {
		if (PatchProxy.isSupport(new Object[]{view, new Integer(index)}, this, changeQuickRedirect, false, "a1448a1f7e2afeb7c3acf9610f0b58b9", 4611686018427387904L, new Class[]{View.class, int.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{view, new Integer(index)}, this, changeQuickRedirect, false, "a1448a1f7e2afeb7c3acf9610f0b58b9", new Class[]{View.class, int.class}, void.class);
			return;
		}
		if (isInited) {
			// This overload keeps the view's own layout params, so no fixed width is applied.
			contentLayout.addView(view, index);
		} else {
			super.addView(view, index);
		}
		
	}

	/**
	 * 重写才能更正addView时的宽度
	 */
	public void addView(View view, FrameLayout.LayoutParams params) {
		// This method and the next only overload addView, so they are reached only when the params
		// are statically FrameLayout.LayoutParams. After construction, the given params are
		// dropped and replaced by childWidht x MATCH_PARENT.
		if (PatchProxy.isSupport(new Object[]{view, params}, this, changeQuickRedirect, false, "ce3ab1f397d39478799b065ce2d2f760", 4611686018427387904L, new Class[]{View.class, FrameLayout.LayoutParams.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{view, params}, this, changeQuickRedirect, false, "ce3ab1f397d39478799b065ce2d2f760", new Class[]{View.class, FrameLayout.LayoutParams.class}, void.class);
			return;
		}
		if (isInited) {
			contentLayout.addView(view, new FrameLayout.LayoutParams(
					childWidht, FrameLayout.LayoutParams.MATCH_PARENT));
		} else {
			super.addView(view, params);
		}
		
	}

	/**
	 * 重写才能更正addView时的宽度
	 */
	public void addView(View view, int index, FrameLayout.LayoutParams params) {
		if (PatchProxy.isSupport(new Object[]{view, new Integer(index), params}, this, changeQuickRedirect, false, "5e546abd0cf33bbbbb2cbcfb147344b6", 4611686018427387904L, new Class[]{View.class, int.class, FrameLayout.LayoutParams.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{view, new Integer(index), params}, this, changeQuickRedirect, false, "5e546abd0cf33bbbbb2cbcfb147344b6", new Class[]{View.class, int.class, FrameLayout.LayoutParams.class}, void.class);
			return;
		}
		if (isInited) {
			contentLayout.addView(view, index, new FrameLayout.LayoutParams(
					childWidht, FrameLayout.LayoutParams.MATCH_PARENT));
		} else {
			super.addView(view, index, params);
		}
		
	}

	
	@SuppressLint("NewApi")
	@Override
	public void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		if (PatchProxy.isSupport(new Object[]{new Integer(scrollX), new Integer(scrollY), new Byte(clampedX ? (byte) 1 : (byte) 0), new Byte(clampedY ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "70d54bdc3fef52e60c28417790783194", 4611686018427387904L, new Class[]{int.class, int.class, boolean.class, boolean.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{new Integer(scrollX), new Integer(scrollY), new Byte(clampedX?(byte)1:(byte)0), new Byte(clampedY?(byte)1:(byte)0)}, this, changeQuickRedirect, false, "70d54bdc3fef52e60c28417790783194", new Class[]{int.class, int.class, boolean.class, boolean.class}, void.class);
			return;
		}
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		
		if (pageChangedListener!=null) {
			// 滚动超过半个子view宽度即算作翻到下一页
			int pageIndex = (scrollX+childWidht/2)/childWidht;
			// lastPageIndex starts at 0, so page 0 is reported only after the view leaves it and
			// comes back.
			if (lastPageIndex!=pageIndex) {
				// getChildAt returns null when pageIndex is past the last child, and the listener
				// then receives that null.
				View view = contentLayout.getChildAt(pageIndex);
				pageChangedListener.pageChanged(pageIndex, view);
				lastPageIndex = pageIndex;
			}
		}
	}
	
	@Override
	public boolean pageScroll(int direction) {
		
		if (PatchProxy.isSupport(new Object[]{new Integer(direction)}, this, changeQuickRedirect, false, "b29fc00d8a34293acf83b10cba7f764b", 4611686018427387904L, new Class[]{int.class}, boolean.class)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(direction)}, this, changeQuickRedirect, false, "b29fc00d8a34293acf83b10cba7f764b", new Class[]{int.class}, boolean.class);
		}
		return super.pageScroll(direction);
	}

}
