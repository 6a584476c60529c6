package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * RelativeLayout that lets its own onTouchEvent see the down of a gesture even when a child
 * handles it.
 */
public class KeyEyeRelativeLayout  extends RelativeLayout{
    public static ChangeQuickRedirect changeQuickRedirect;

    public KeyEyeRelativeLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c79ac2512f6dee23869a82b8fa719240", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c79ac2512f6dee23869a82b8fa719240", new Class[]{Context.class}, Void.TYPE);
        }
    }
    public KeyEyeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "771f1539a96d55be965e8f32833e88c5", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "771f1539a96d55be965e8f32833e88c5", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "921e3199a0feb7d479beb78ad8b99bd4", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "921e3199a0feb7d479beb78ad8b99bd4", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        boolean ret = super.dispatchTouchEvent(event);
        // Unmasked getAction() still matches DOWN and UP because those carry no pointer index;
        // secondary-pointer events never match.
        int action = event.getAction();
        // When a child consumed the down, this layout receives the same down afterwards. Its
        // result is ignored, so the child keeps the gesture.
        if (ret && action == MotionEvent.ACTION_DOWN) {
            onTouchEvent(event);
        } else if (!ret && action == MotionEvent.ACTION_UP) {
            ret = onTouchEvent(event);
        }
        return ret;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "b037b36e31999040e4b23317251dc8a9", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "b037b36e31999040e4b23317251dc8a9", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "565def055f66454282285b4a7fae6da6", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "565def055f66454282285b4a7fae6da6", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        return super.onInterceptTouchEvent(ev);
    }

}
