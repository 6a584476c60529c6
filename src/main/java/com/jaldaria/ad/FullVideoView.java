package com.jaldaria.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Measures to whatever the parent allows, so VideoView's aspect-ratio sizing does not apply and
 * the video can stretch.
 */
public class FullVideoView extends VideoView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The three standard View constructors cover creation from code and inflation from XML.
     */
    public FullVideoView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "bcb1e9e42e463db15b553f8bd1e7bbdc", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "bcb1e9e42e463db15b553f8bd1e7bbdc", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public FullVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "af3cc05d70e7f62dde878a4900edf236", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "af3cc05d70e7f62dde878a4900edf236", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public FullVideoView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "28f36cc367aad53575febaa41b58bf98", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "28f36cc367aad53575febaa41b58bf98", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public void onMeasure(int widthspec, int heightspec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthspec), new Integer(heightspec)}, this, changeQuickRedirect, false, "b1979969acb62a3a0575b47a1c143e62", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthspec), new Integer(heightspec)}, this, changeQuickRedirect, false, "b1979969acb62a3a0575b47a1c143e62", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // getDefaultSize(0, spec) returns the spec size for EXACTLY and AT_MOST, and 0 for
            // UNSPECIFIED. For example, AT_MOST 1080 gives 1080, but an unbounded height inside a
            // scroll parent measures 0.
            setMeasuredDimension(getDefaultSize(0, widthspec), getDefaultSize(0, heightspec));
        }
    }
}
