package com.calrevex.views;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A ViewPager whose touch handling never lets an exception escape into event dispatch.
 */
public class GWViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GWViewPager(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "fb73f7531736746b025b33c9c800247a", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "fb73f7531736746b025b33c9c800247a", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public GWViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2a7c774573f297b6674a942c5380ff36", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2a7c774573f297b6674a942c5380ff36", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "391515eaa201ea1be17ed2afa782843e", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "391515eaa201ea1be17ed2afa782843e", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // An exception from ViewPager's touch handling is logged and swallowed. The event is then
        // reported as not consumed, so it falls back to the parent.
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "ce83a9a7344f0eb1afe74fc4238e508f", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "ce83a9a7344f0eb1afe74fc4238e508f", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // On an exception the event is not intercepted and continues to the page's children.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
