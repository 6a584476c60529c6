package com.calrevex.views.preview;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * ViewPager whose touch handling swallows any exception thrown by the base class and reports the
 * event as not consumed, so the exception never reaches the caller.
 */
public class MyViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MyViewPager(Context context) {
        // Java requires this() to come first, so the patch check runs only after the two-argument
        // constructor has already built the view.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4ae030f1da04983452ae64385fd08319", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4ae030f1da04983452ae64385fd08319", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "5d40a39883ab1f6ac2a79b101b5a6048", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "5d40a39883ab1f6ac2a79b101b5a6048", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public void setCanTouch(boolean canTouch) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "47c91a4d3c6f608201ed7eba1dcecd67", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "47c91a4d3c6f608201ed7eba1dcecd67", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // On an exception the dispatch answers false, so the parent sees the event as unhandled.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "15989f0f67cd8cc5009297a689c06660", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "15989f0f67cd8cc5009297a689c06660", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Answering false on an exception means the pager does not intercept, and the event stays
        // with its children.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "2a5de8a03ed1d4d49eed516d58e2ac4f", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "2a5de8a03ed1d4d49eed516d58e2ac4f", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // A failing touch is dropped as unconsumed rather than rethrown.
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }
}
