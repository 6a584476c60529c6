package com.calrevex.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A horizontal scroll view whose dragging can be switched off and which reports each scroll step
 * to a listener.
 */
@SuppressLint({ "NewApi" }) public class MyHorizontalScrollView extends HorizontalScrollView {

    /**
     * Patch annotation for MyHorizontalScrollView
     */
    public static ChangeQuickRedirect changeQuickRedirect;
	private boolean scrollAble;
	private HorizontalScrollListener horizontalScrollListener;
	
	public MyHorizontalScrollView(Context context) {
		super(context);
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "719bb9efa8af28b2acfc1f90499c94df", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "719bb9efa8af28b2acfc1f90499c94df", new Class[]{Context.class}, Void.TYPE);
			return;
		}
		scrollAble = true;//默认为可以滑动的
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "3ae54ce894874469185633e4e0801f73", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "3ae54ce894874469185633e4e0801f73", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
			return;
		}
		scrollAble = true;
	}
	
	// When this is false, touches are no longer intercepted, so a drag that starts on a child
	// stays with that child.
	public void setScrollAble(boolean scrollAble){
		this.scrollAble = scrollAble;
	}

	public void setHorizontalScrollListener(HorizontalScrollListener horizontalScrollListener) {
		this.horizontalScrollListener = horizontalScrollListener;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "969f1c27a89a00efb15156a080ff2a6f", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "969f1c27a89a00efb15156a080ff2a6f", new Class[]{MotionEvent.class}, Boolean.TYPE);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "39ea72b3b660ef8a113ff1274ee8e859", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "39ea72b3b660ef8a113ff1274ee8e859", new Class[]{MotionEvent.class}, Boolean.TYPE);
		}
		// Returning false leaves every event with the children. Scrolling can then start only from
		// touches the children do not handle.
		if(scrollAble)
			return super.onInterceptTouchEvent(ev);
		return false;
	}
	
	@Override
	public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY){
		if (PatchProxy.isSupport(new Object[]{new Integer(scrollX), new Integer(scrollY), new Byte(clampedX ? (byte) 1 : (byte) 0), new Byte(clampedY ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8975a4cf048560a184b91e24aabc5dda", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Integer(scrollX), new Integer(scrollY), new Byte(clampedX ? (byte) 1 : (byte) 0), new Byte(clampedY ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8975a4cf048560a184b91e24aabc5dda", new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
			return;
		}
		// HorizontalScrollView passes drag and fling steps through onOverScrolled, not only edge
		// hits, so the listener fires on each position change. Super runs first, so getScrollX()
		// already holds the new position inside the callback.
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		if(horizontalScrollListener != null)
			horizontalScrollListener.onHorizontalScroll();
	}
		
	// The callback carries no position; read it from the view.
	public interface HorizontalScrollListener{
		public void onHorizontalScroll();
	}
}
