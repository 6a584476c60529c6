package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 禁止左右滑动的ViewPager
 */
public class NoScrollViewPager extends DetailViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When true, the pager neither intercepts nor consumes touches, so a swipe can't change pages;
     * scrollTo still passes through, so page changes made in code still scroll.
     */
    private boolean noScroll;

    public NoScrollViewPager(Context context) {
        super(context);
        // When PatchProxy reports a patch for this method, the patched version runs instead of the
        // else branch. The same check guards every method below.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "28fbf4f3d05d5e915c3d5e8c643f906e", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "28fbf4f3d05d5e915c3d5e8c643f906e", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.noScroll = false;
        }
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8835853337692e73f2b9242d48cf06a0", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8835853337692e73f2b9242d48cf06a0", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.noScroll = false;
        }
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, "d465ea2edb80b8a7cf65d14f89117af7", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, "d465ea2edb80b8a7cf65d14f89117af7", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "1b2cb0817ec8df03a92acc7880288a14", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "1b2cb0817ec8df03a92acc7880288a14", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        } else if (this.noScroll) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "274756a8e395e9d2b7c38e983ac55827", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "274756a8e395e9d2b7c38e983ac55827", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        } else if (this.noScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
