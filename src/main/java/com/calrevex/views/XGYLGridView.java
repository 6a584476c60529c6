package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Grid view that measures itself to the full height of its rows instead of a scrollable window.
 */
public class XGYLGridView extends GridView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = XGYLGridView.class.getSimpleName();


    public XGYLGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "ed3ba504d81a79de89a978e6e192a22a", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "ed3ba504d81a79de89a978e6e192a22a", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public XGYLGridView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9d7a4c6245e9e658d85aff1c258ca27c", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9d7a4c6245e9e658d85aff1c258ca27c", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public XGYLGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "74304380796660a41a38c4a63120b30d", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "74304380796660a41a38c4a63120b30d", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * When a patch takes this call, super.onMeasure is not called here, so the patch must set the
     * measured dimension itself.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "6c3d74fea0f314c304eca4e2188339ac", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "6c3d74fea0f314c304eca4e2188339ac", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // measure with an unbounded height so all rows are laid out
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
        }
    }
}
