package com.calrevex.activity.movie.adapter;

import com.drarevel.account.model.MYUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * Adapts one MYUserInfo callback to BaseWalaAdapter._lambda$onClick$2 on the adapter captured at
 * creation.
 */
public final class BaseWalaAdapter$$Lambda$2 implements Action1 {
    /**
     * Static, so one installed patch covers every instance; while null, the methods run their own
     * bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaseWalaAdapter arg$1;

    public BaseWalaAdapter$$Lambda$2(BaseWalaAdapter baseWalaAdapter) {
        this.arg$1 = baseWalaAdapter;
    }

    private static Action1 get$Lambda(BaseWalaAdapter baseWalaAdapter) {
        if (PatchProxy.isSupport(new Object[]{baseWalaAdapter}, null, changeQuickRedirect, true, "e5f9c6dbfbdbef3e9fa8ea3eeba88784", 4611686018427387904L, new Class[]{BaseWalaAdapter.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{baseWalaAdapter}, null, changeQuickRedirect, true, "e5f9c6dbfbdbef3e9fa8ea3eeba88784", new Class[]{BaseWalaAdapter.class}, Action1.class);
        }
        return new BaseWalaAdapter$$Lambda$2(baseWalaAdapter);
    }

    /**
     * Builds a new instance on every call; nothing is cached, so two calls never return the same
     * object.
     */
    public static Action1 lambdaFactory$(BaseWalaAdapter baseWalaAdapter) {
        if (PatchProxy.isSupport(new Object[]{baseWalaAdapter}, null, changeQuickRedirect, true, "982f181f053b09335e08f36e1871581b", 4611686018427387904L, new Class[]{BaseWalaAdapter.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{baseWalaAdapter}, null, changeQuickRedirect, true, "982f181f053b09335e08f36e1871581b", new Class[]{BaseWalaAdapter.class}, Action1.class);
        }
        return new BaseWalaAdapter$$Lambda$2(baseWalaAdapter);
    }

    @Override
    public void call(Object obj) {
        // If the patch hook claims this method, the patched body gets obj and the direct call
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "69c0d29513319728c7f666752493bbd8", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "69c0d29513319728c7f666752493bbd8", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The cast throws ClassCastException unless obj is a MYUserInfo or null; null is passed on
        // as is.
        this.arg$1._lambda$onClick$2((MYUserInfo) obj);
    }
}
