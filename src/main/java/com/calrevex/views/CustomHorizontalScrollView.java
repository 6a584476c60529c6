package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A horizontal scroll view that tells at most one listener about every scroll change. Its position
 * checks read vertical values: scrollY, height and vertical scroll range.
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ScrollViewListener scrollViewListener;

    public CustomHorizontalScrollView(Context context) {
        super(context);
        // If a patch handles this constructor, the null assignment is skipped. The field is still
        // null by default until setScrollViewListener is called.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "6c38d4af35b57dff272991686e09e82d", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "6c38d4af35b57dff272991686e09e82d", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.scrollViewListener = null;
        }
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "ad1e2a3cce0e02e2a640a12d768e1cbf", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "ad1e2a3cce0e02e2a640a12d768e1cbf", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.scrollViewListener = null;
        }
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8fbffeb7e76f6f327b2bf1b9194ab5d6", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8fbffeb7e76f6f327b2bf1b9194ab5d6", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.scrollViewListener = null;
        }
    }

    /**
     * Only one listener is kept. A later call replaces it, and passing null stops notifications.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public boolean isToBottom() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "192089d96f57bdab6e7d43b7b5366d2f", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "192089d96f57bdab6e7d43b7b5366d2f", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // This ignores the scroll offset and is true whenever the content range fits inside the
        // view height. Height 500 with range 400 gives true; with range 800 it gives false.
        if (getHeight() < computeVerticalScrollRange()) {
            return false;
        }
        return true;
    }

    public boolean isScorllToTop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fdf28d4ac3d506fd0566211020ad5cfe", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fdf28d4ac3d506fd0566211020ad5cfe", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (getScrollY() == 0) {
            return true;
        }
        return false;
    }

    public boolean isScorllToBottom() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff1f57cca88e8510c65bdde9a37ddf01", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff1f57cca88e8510c65bdde9a37ddf01", new Class[0], Boolean.TYPE)).booleanValue();
        } else if (getScrollY() + getHeight() < computeVerticalScrollRange()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.isSupport(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, "890d19cf2e59b80ef89bfdb260518fba", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, "890d19cf2e59b80ef89bfdb260518fba", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The base handling runs before the listener is told. The callback carries no offsets, so
        // the listener must read the scroll position from the view itself.
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollViewListener != null) {
            this.scrollViewListener.onScrollChanged();
        }
    }

    /**
     * Fired after each scroll change with no arguments. Implementations query the view for
     * position or use the isScorll checks.
     */
    public interface ScrollViewListener {
        void onScrollChanged();
    }
}
