package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A horizontal scroll view that reports a lift after only a short movement as unhandled.
 */
public class MyHorizontalScrollViewDrama extends HorizontalScrollView {

    /**
     * Patch annotation for MyHorizontalScrollViewDrama
     */
    public static ChangeQuickRedirect changeQuickRedirect;

	private float startX, startY, currentX, currentY, deltaX, deltaY;
	
	public MyHorizontalScrollViewDrama(Context context) {
		super(context);
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "42be612eb5f2c9e25a989f205ab8d6b3", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "42be612eb5f2c9e25a989f205ab8d6b3", new Class[]{Context.class}, Void.TYPE);
		}
	}

	public MyHorizontalScrollViewDrama(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "27afff97c2a78e284a64b3ae22df0f14", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "27afff97c2a78e284a64b3ae22df0f14", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "197d7837827f88eaba2100f5412afba2", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "197d7837827f88eaba2100f5412afba2", new Class[]{MotionEvent.class}, Boolean.TYPE);
		}
		currentX = ev.getX();
		currentY = ev.getY();
		
		// The start point is set only on ACTION_DOWN. getAction() is not masked, so
		// secondary-pointer events never reset it.
		if(ev.getAction() == MotionEvent.ACTION_DOWN){
			startX = currentX;
			startY = currentY;
		}
		
		deltaX = currentX - startX;
		deltaY = currentY - startY;
		
		int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		if(ev.getAction() == MotionEvent.ACTION_UP){
			// Super always receives the up event first, so a drag or fling ends normally whatever
			// value is returned.
			boolean result = super.dispatchTouchEvent(ev);
			// Comparing squared distances avoids a square root. With a touch slop of 24px the
			// bound is 576: a move of 10 by 20 (500) returns false, while 20 by 20 (800) returns
			// super's result.
			if((deltaX*deltaX + deltaY*deltaY) > (mTouchSlop*mTouchSlop))
				return result;
			return false;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "8ace7924b78b81c3aac8a14d5fd62fa2", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "8ace7924b78b81c3aac8a14d5fd62fa2", new Class[]{MotionEvent.class}, Boolean.TYPE);
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "0b69063ca73b28cfbf4d29497aadc5eb", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "0b69063ca73b28cfbf4d29497aadc5eb", new Class[]{MotionEvent.class}, Boolean.TYPE);
		}
		return super.onInterceptTouchEvent(ev);
	}
	
}
