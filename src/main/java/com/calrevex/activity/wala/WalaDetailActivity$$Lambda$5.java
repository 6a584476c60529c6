package com.calrevex.activity.wala;

import com.drarevel.account.model.MYUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * Action1 that hands an emitted MYUserInfo to the activity in arg$1. Unlike the $$Lambda$4
 * version, it captures no extra string.
 */
public final class WalaDetailActivity$$Lambda$5 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final WalaDetailActivity arg$1;

    public WalaDetailActivity$$Lambda$5(WalaDetailActivity walaDetailActivity) {
        this.arg$1 = walaDetailActivity;
    }

    public static Action1 lambdaFactory$(WalaDetailActivity walaDetailActivity) {
        // Robust patch hook. When a patch covers this factory, its action is returned instead of a
        // new instance.
        if (PatchProxy.isSupport(new Object[]{walaDetailActivity}, null, changeQuickRedirect, true, "8d309e9b12132871f2a60faaeac55074", 4611686018427387904L, new Class[]{WalaDetailActivity.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{walaDetailActivity}, null, changeQuickRedirect, true, "8d309e9b12132871f2a60faaeac55074", new Class[]{WalaDetailActivity.class}, Action1.class);
        }
        return new WalaDetailActivity$$Lambda$5(walaDetailActivity);
    }

    private static Action1 get$Lambda(WalaDetailActivity walaDetailActivity) {
        if (PatchProxy.isSupport(new Object[]{walaDetailActivity}, null, changeQuickRedirect, true, "37105a9577ca817e63a6484422236f8e", 4611686018427387904L, new Class[]{WalaDetailActivity.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{walaDetailActivity}, null, changeQuickRedirect, true, "37105a9577ca817e63a6484422236f8e", new Class[]{WalaDetailActivity.class}, Action1.class);
        }
        return new WalaDetailActivity$$Lambda$5(walaDetailActivity);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "07c1f10b20b5aa5304f0f0961ac372b8", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "07c1f10b20b5aa5304f0f0961ac372b8", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The cast throws ClassCastException for any value that is not a MYUserInfo. Null
            // passes through unchanged.
            this.arg$1._lambda$onClick$115((MYUserInfo) obj);
        }
    }
}
