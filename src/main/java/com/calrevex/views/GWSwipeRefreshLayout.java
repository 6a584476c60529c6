package com.calrevex.views;

import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Pull-to-refresh is switched off while a child forbids interception and switched back on when the
 * gesture ends.
 */
public class GWSwipeRefreshLayout extends SwipeRefreshLayout {

    public GWSwipeRefreshLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c51a840578c72ee42ae85299bbc18994", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c51a840578c72ee42ae85299bbc18994", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;


    public GWSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "3279ba6a841ecacd30cabc26c54df63e", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "3279ba6a841ecacd30cabc26c54df63e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "209034d394951c1bab9649e44f5b7235", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "209034d394951c1bab9649e44f5b7235", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // The check is made both here and in onTouchEvent, since a gesture's end arrives through
        // whichever path is handling it. getAction() is compared unmasked, so ACTION_POINTER_UP
        // never matches and only the last finger lifting counts. Re-enabling is unconditional and
        // overrides any setEnabled(false) made elsewhere.
        if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            setEnabled(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "72dc34390b4d0c3b5d74c4e3f12edcd5", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "72dc34390b4d0c3b5d74c4e3f12edcd5", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            setEnabled(true);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "28ac77f5a1dc02bf23272eb4cdb1d4cf", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "28ac77f5a1dc02bf23272eb4cdb1d4cf", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.requestDisallowInterceptTouchEvent(b);
        // Disable pull-to-refresh while a child has claimed the touch stream
        setEnabled(!b);
    }
}
