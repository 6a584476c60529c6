package com.calrevex.activity.movie.adapter;

import com.drarevel.account.model.MYUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * Adapts one MYUserInfo callback to BaseWalaAdapter._lambda$onClick$7 on the adapter captured at
 * creation.
 */
public final class BaseWalaAdapter$$Lambda$7 implements Action1 {
    /**
     * Static, so one installed patch covers every instance; while null, the methods run their own
     * bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaseWalaAdapter arg$1;

    public BaseWalaAdapter$$Lambda$7(BaseWalaAdapter baseWalaAdapter) {
        this.arg$1 = baseWalaAdapter;
    }

    private static Action1 get$Lambda(BaseWalaAdapter baseWalaAdapter) {
        if (PatchProxy.isSupport(new Object[]{baseWalaAdapter}, null, changeQuickRedirect, true, "30ab6969da5b1c605d230c054ef5e432", 4611686018427387904L, new Class[]{BaseWalaAdapter.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{baseWalaAdapter}, null, changeQuickRedirect, true, "30ab6969da5b1c605d230c054ef5e432", new Class[]{BaseWalaAdapter.class}, Action1.class);
        }
        return new BaseWalaAdapter$$Lambda$7(baseWalaAdapter);
    }

    /**
     * Builds a new instance on every call; nothing is cached, so two calls never return the same
     * object.
     */
    public static Action1 lambdaFactory$(BaseWalaAdapter baseWalaAdapter) {
        if (PatchProxy.isSupport(new Object[]{baseWalaAdapter}, null, changeQuickRedirect, true, "1c41ae50da1c90dee28fc5be4efb0077", 4611686018427387904L, new Class[]{BaseWalaAdapter.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{baseWalaAdapter}, null, changeQuickRedirect, true, "1c41ae50da1c90dee28fc5be4efb0077", new Class[]{BaseWalaAdapter.class}, Action1.class);
        }
        return new BaseWalaAdapter$$Lambda$7(baseWalaAdapter);
    }

    @Override
    public void call(Object obj) {
        // If the patch hook claims this method, the patched body gets obj and the direct call
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "043e765dae52792b45a8094d90eb9c68", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "043e765dae52792b45a8094d90eb9c68", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The cast throws ClassCastException unless obj is a MYUserInfo or null; null is passed on
        // as is.
        this.arg$1._lambda$onClick$7((MYUserInfo) obj);
    }
}
