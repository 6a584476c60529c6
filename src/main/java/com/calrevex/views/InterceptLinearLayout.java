package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * LinearLayout that takes all touch input for itself, so nothing inside it reacts to touches.
 */
public class InterceptLinearLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public InterceptLinearLayout(Context paramContext, AttributeSet paramSet, int paramInt) {
        super(paramContext, paramSet, paramInt);
        if (PatchProxy.isSupport(new Object[]{paramContext, paramSet, new Integer(paramInt)}, this, changeQuickRedirect, false, "876bf74055f180c36e79fdc7df409cb5", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paramContext, paramSet, new Integer(paramInt)}, this, changeQuickRedirect, false, "876bf74055f180c36e79fdc7df409cb5", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    public InterceptLinearLayout(Context paramContext, AttributeSet paramSet) {
        super(paramContext, paramSet);
        if (PatchProxy.isSupport(new Object[]{paramContext, paramSet}, this, changeQuickRedirect, false, "7a0776af5c234ec3e9dafb84bd895b4e", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paramContext, paramSet}, this, changeQuickRedirect, false, "7a0776af5c234ec3e9dafb84bd895b4e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public InterceptLinearLayout(Context paramContext)
    {
        super(paramContext);
        if (PatchProxy.isSupport(new Object[]{paramContext}, this, changeQuickRedirect, false, "720a0ef40df5cd098beecec38dab1273", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paramContext}, this, changeQuickRedirect, false, "720a0ef40df5cd098beecec38dab1273", new Class[]{Context.class}, Void.TYPE);
        }
    }
    
    /**
     * Returning true without calling super consumes every event at this level, so no child ever
     * receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return true;
    }
    
    /**
     * Claims every event that reaches it directly.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "b2164d5b6976dfecc78f46a55f48feed", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "b2164d5b6976dfecc78f46a55f48feed", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        System.out.println(ev.getAction() + "-------------");
        // Always intercepts, so no child keeps a touch stream past its first event.
        return true;
    }

}
