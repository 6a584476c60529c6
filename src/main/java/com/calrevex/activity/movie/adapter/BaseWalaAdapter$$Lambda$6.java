package com.calrevex.activity.movie.adapter;

import com.drarevel.account.model.MYUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * Adapts one MYUserInfo callback to BaseWalaAdapter._lambda$onClick$6 on the adapter captured at
 * creation.
 */
public final class BaseWalaAdapter$$Lambda$6 implements Action1 {
    /**
     * Static, so one installed patch covers every instance; while null, the methods run their own
     * bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaseWalaAdapter arg$1;

    public BaseWalaAdapter$$Lambda$6(BaseWalaAdapter baseWalaAdapter) {
        this.arg$1 = baseWalaAdapter;
    }

    private static Action1 get$Lambda(BaseWalaAdapter baseWalaAdapter) {
        if (PatchProxy.isSupport(new Object[]{baseWalaAdapter}, null, changeQuickRedirect, true, "2617d9e8ea471d8c397f763796a41ab7", 4611686018427387904L, new Class[]{BaseWalaAdapter.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{baseWalaAdapter}, null, changeQuickRedirect, true, "2617d9e8ea471d8c397f763796a41ab7", new Class[]{BaseWalaAdapter.class}, Action1.class);
        }
        return new BaseWalaAdapter$$Lambda$6(baseWalaAdapter);
    }

    /**
     * Builds a new instance on every call; nothing is cached, so two calls never return the same
     * object.
     */
    public static Action1 lambdaFactory$(BaseWalaAdapter baseWalaAdapter) {
        if (PatchProxy.isSupport(new Object[]{baseWalaAdapter}, null, changeQuickRedirect, true, "484cd2f4d98e9106c3bd13531b358fca", 4611686018427387904L, new Class[]{BaseWalaAdapter.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{baseWalaAdapter}, null, changeQuickRedirect, true, "484cd2f4d98e9106c3bd13531b358fca", new Class[]{BaseWalaAdapter.class}, Action1.class);
        }
        return new BaseWalaAdapter$$Lambda$6(baseWalaAdapter);
    }

    @Override
    public void call(Object obj) {
        // If the patch hook claims this method, the patched body gets obj and the direct call
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "79a3563be414be61261ff47a83328c2d", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "79a3563be414be61261ff47a83328c2d", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The cast throws ClassCastException unless obj is a MYUserInfo or null; null is passed on
        // as is.
        this.arg$1._lambda$onClick$6((MYUserInfo) obj);
    }
}
