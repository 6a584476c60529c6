package com.calrevex.activity.wala;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Filter listener that passes the chosen screen type string straight to the activity held in
 * arg$1.
 */
public final class WalaDetailActivity$$Lambda$2 implements WalaFilterHelper.FilterListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final WalaDetailActivity arg$1;

    public WalaDetailActivity$$Lambda$2(WalaDetailActivity walaDetailActivity) {
        this.arg$1 = walaDetailActivity;
    }

    public static WalaFilterHelper.FilterListener lambdaFactory$(WalaDetailActivity walaDetailActivity) {
        // Robust patch hook. If a patch covers this factory, its result is returned and no new
        // instance is made here.
        if (PatchProxy.isSupport(new Object[]{walaDetailActivity}, null, changeQuickRedirect, true, "bc94a4f2b592f90712f5fadc4cd78d33", 4611686018427387904L, new Class[]{WalaDetailActivity.class}, WalaFilterHelper.FilterListener.class)) {
            return (WalaFilterHelper.FilterListener) PatchProxy.accessDispatch(new Object[]{walaDetailActivity}, null, changeQuickRedirect, true, "bc94a4f2b592f90712f5fadc4cd78d33", new Class[]{WalaDetailActivity.class}, WalaFilterHelper.FilterListener.class);
        }
        return new WalaDetailActivity$$Lambda$2(walaDetailActivity);
    }

    private static WalaFilterHelper.FilterListener get$Lambda(WalaDetailActivity walaDetailActivity) {
        if (PatchProxy.isSupport(new Object[]{walaDetailActivity}, null, changeQuickRedirect, true, "43b47dcddae131ed6b9f47bc6b7fb945", 4611686018427387904L, new Class[]{WalaDetailActivity.class}, WalaFilterHelper.FilterListener.class)) {
            return (WalaFilterHelper.FilterListener) PatchProxy.accessDispatch(new Object[]{walaDetailActivity}, null, changeQuickRedirect, true, "43b47dcddae131ed6b9f47bc6b7fb945", new Class[]{WalaDetailActivity.class}, WalaFilterHelper.FilterListener.class);
        }
        return new WalaDetailActivity$$Lambda$2(walaDetailActivity);
    }

    @Override // com.calrevex.activity.wala.WalaFilterHelper.FilterListener
    public void onFilter(String str) {
        // The string is curScreenType from WalaFilterHelper. It is only sent when it differs from
        // the previous choice and is not "-1".
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "c3ca94d00690458301f4cf761d348937", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "c3ca94d00690458301f4cf761d348937", new Class[]{String.class}, Void.TYPE);
        } else {
            this.arg$1._lambda$initViews$112(str);
        }
    }
}
