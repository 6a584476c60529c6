package com.calrevex.activity.wala;

import com.calrevex.activity.wala.adapter.WalaDetailAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Load listener from the adapter. It forwards the int it receives to the activity in arg$1 without
 * checking its range.
 */
public final class WalaDetailActivity$$Lambda$3 implements WalaDetailAdapter.OnLoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final WalaDetailActivity arg$1;

    public WalaDetailActivity$$Lambda$3(WalaDetailActivity walaDetailActivity) {
        this.arg$1 = walaDetailActivity;
    }

    public static WalaDetailAdapter.OnLoadListener lambdaFactory$(WalaDetailActivity walaDetailActivity) {
        // Robust patch hook. When a patch covers this factory, its listener is returned and the
        // constructor below is not reached.
        if (PatchProxy.isSupport(new Object[]{walaDetailActivity}, null, changeQuickRedirect, true, "96842aa3b91abdb2003f046c325d1cec", 4611686018427387904L, new Class[]{WalaDetailActivity.class}, WalaDetailAdapter.OnLoadListener.class)) {
            return (WalaDetailAdapter.OnLoadListener) PatchProxy.accessDispatch(new Object[]{walaDetailActivity}, null, changeQuickRedirect, true, "96842aa3b91abdb2003f046c325d1cec", new Class[]{WalaDetailActivity.class}, WalaDetailAdapter.OnLoadListener.class);
        }
        return new WalaDetailActivity$$Lambda$3(walaDetailActivity);
    }

    private static WalaDetailAdapter.OnLoadListener get$Lambda(WalaDetailActivity walaDetailActivity) {
        if (PatchProxy.isSupport(new Object[]{walaDetailActivity}, null, changeQuickRedirect, true, "1463ac42f741d99a53f4d92e6bc3ee17", 4611686018427387904L, new Class[]{WalaDetailActivity.class}, WalaDetailAdapter.OnLoadListener.class)) {
            return (WalaDetailAdapter.OnLoadListener) PatchProxy.accessDispatch(new Object[]{walaDetailActivity}, null, changeQuickRedirect, true, "1463ac42f741d99a53f4d92e6bc3ee17", new Class[]{WalaDetailActivity.class}, WalaDetailAdapter.OnLoadListener.class);
        }
        return new WalaDetailActivity$$Lambda$3(walaDetailActivity);
    }

    @Override // com.calrevex.activity.wala.adapter.WalaDetailAdapter.OnLoadListener
    public void onLoad(int i) {
        // The int is boxed into an Integer only for the patch check. The unpatched path passes the
        // primitive on as it is.
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "b420e6d651feadd0d3081e1cb614bcb6", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "b420e6d651feadd0d3081e1cb614bcb6", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.arg$1._lambda$initViews$113(i);
        }
    }
}
