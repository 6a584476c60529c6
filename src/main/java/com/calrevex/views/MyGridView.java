package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A GridView that measures itself tall enough for all of its rows rather than scrolling
 * internally.
 */
public class MyGridView extends GridView {

    /**
     * Patch annotation for MyGridView
     */
    public static ChangeQuickRedirect changeQuickRedirect;
	private Context context;
	
	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "6a88f2c474ea002929083c3ddff21dd9", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "6a88f2c474ea002929083c3ddff21dd9", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
			return;
		}
		this.context = context;
	}

	public MyGridView(Context context) {
		super(context);
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d007b87dc0ccd14b1ecbf088cace1890", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d007b87dc0ccd14b1ecbf088cace1890", new Class[]{Context.class}, Void.TYPE);
			return;
		}
		this.context = context;
	}
	public MyGridView(Context context ,AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "8ed5bfe486e5018ec0073a70c12e2633", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "8ed5bfe486e5018ec0073a70c12e2633", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
			return;
		}
		this.context = context;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "92fe76b62981ff7473a071282e233547", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "92fe76b62981ff7473a071282e233547", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
			return;
		}
		// A MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the
		// largest size it can carry. AT_MOST with that bound lets GridView report the full height
		// of every row. The parent's height spec is ignored.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
