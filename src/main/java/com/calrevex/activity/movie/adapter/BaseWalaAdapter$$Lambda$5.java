package com.calrevex.activity.movie.adapter;

import com.drarevel.account.model.MYUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * Adapts one MYUserInfo callback to BaseWalaAdapter._lambda$onClick$5 on the adapter captured at
 * creation.
 */
public final class BaseWalaAdapter$$Lambda$5 implements Action1 {
    /**
     * Static, so one installed patch covers every instance; while null, the methods run their own
     * bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaseWalaAdapter arg$1;

    public BaseWalaAdapter$$Lambda$5(BaseWalaAdapter baseWalaAdapter) {
        this.arg$1 = baseWalaAdapter;
    }

    private static Action1 get$Lambda(BaseWalaAdapter baseWalaAdapter) {
        if (PatchProxy.isSupport(new Object[]{baseWalaAdapter}, null, changeQuickRedirect, true, "bae01e6620bdc51872ae44e2b672d8db", 4611686018427387904L, new Class[]{BaseWalaAdapter.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{baseWalaAdapter}, null, changeQuickRedirect, true, "bae01e6620bdc51872ae44e2b672d8db", new Class[]{BaseWalaAdapter.class}, Action1.class);
        }
        return new BaseWalaAdapter$$Lambda$5(baseWalaAdapter);
    }

    /**
     * Builds a new instance on every call; nothing is cached, so two calls never return the same
     * object.
     */
    public static Action1 lambdaFactory$(BaseWalaAdapter baseWalaAdapter) {
        if (PatchProxy.isSupport(new Object[]{baseWalaAdapter}, null, changeQuickRedirect, true, "817dcd24f90632ffc4fb3cec73627eb5", 4611686018427387904L, new Class[]{BaseWalaAdapter.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{baseWalaAdapter}, null, changeQuickRedirect, true, "817dcd24f90632ffc4fb3cec73627eb5", new Class[]{BaseWalaAdapter.class}, Action1.class);
        }
        return new BaseWalaAdapter$$Lambda$5(baseWalaAdapter);
    }

    @Override
    public void call(Object obj) {
        // If the patch hook claims this method, the patched body gets obj and the direct call
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "ce6688d4d266f1c04e1d04418da25aff", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "ce6688d4d266f1c04e1d04418da25aff", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The cast throws ClassCastException unless obj is a MYUserInfo or null; null is passed on
        // as is.
        this.arg$1._lambda$onClick$5((MYUserInfo) obj);
    }
}
