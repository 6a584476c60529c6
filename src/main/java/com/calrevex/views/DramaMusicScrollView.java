package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * ScrollView that tells one optional listener about every scroll change. The listener gets no
 * offsets, so it must read the scroll position itself.
 */
public class DramaMusicScrollView extends ScrollView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private OnScrollListener mOnScrollListener;

    public interface OnScrollListener {
        void onScroll();
    }

    public DramaMusicScrollView(Context context) {
        super(context);
        // The superclass constructor always runs first. A registered patch only replaces the rest
        // of the constructor.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4bf6b632732a5c796b28a0ef79fcb989", 6917529027641081856L,
                new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4bf6b632732a5c796b28a0ef79fcb989", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public DramaMusicScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "970ae11caa82f4f8b46245293bfdc6a9", 6917529027641081856L,
                new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "970ae11caa82f4f8b46245293bfdc6a9", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    public DramaMusicScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "ffd454345acae8535193364eb911c8ac", 6917529027641081856L,
                new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "ffd454345acae8535193364eb911c8ac", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // When a patch is registered for this method, the patch handles the call. Neither the
        // superclass nor the listener runs here.
        if (PatchProxy.isSupport(new Object[]{l, t, oldl, oldt}, this, changeQuickRedirect, false, "82b7edde61e3fff048a66ac791725e71", 4611686018427387904L,
                new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l, t, oldl, oldt}, this, changeQuickRedirect, false, "82b7edde61e3fff048a66ac791725e71", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // The superclass runs first so ScrollView's own handling is finished before the
            // listener reacts.
            super.onScrollChanged(l, t, oldl, oldt);
            if (mOnScrollListener != null)
                mOnScrollListener.onScroll();
        }
    }

    /**
     * Only one listener is kept. A new one replaces the old, and null stops notifications.
     */
    public void setOnScrollListener(OnScrollListener listener){
        mOnScrollListener = listener;
    }
}
