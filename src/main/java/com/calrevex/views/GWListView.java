package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A ListView that measures to the full height of all its rows instead of scrolling inside a
 * bounded height.
 */
public class GWListView extends ListView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = GWListView.class.getSimpleName();

    /**
     * The constructors add nothing beyond the Robust hook.
     */
    public GWListView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ce4d364bcc0772c9447707cd6fb8c8e6", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ce4d364bcc0772c9447707cd6fb8c8e6", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public GWListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "eecf0ca2bea45c59ec80ea2ee8f72138", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "eecf0ca2bea45c59ec80ea2ee8f72138", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public GWListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "2a62475fa8d10b99e265ee92ca0c23e6", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "2a62475fa8d10b99e265ee92ca0c23e6", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "6b8a080b5f9835effbd3e9cf921259d0", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "6b8a080b5f9835effbd3e9cf921259d0", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // Measure with an effectively unbounded height so every item is laid out
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            // The mode occupies the top two bits of a measure spec, so the size must fit in 30
            // bits, and Integer.MAX_VALUE >> 2 = 536870911 fits. Under AT_MOST, ListView adds up
            // its row heights up to this bound, so its height grows with the item count.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
