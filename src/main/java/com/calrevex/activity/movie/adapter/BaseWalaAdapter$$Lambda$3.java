package com.calrevex.activity.movie.adapter;

import androidx.fragment.app.Fragment;

import com.drarevel.account.model.MYUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * Holds a Fragment, not an adapter, so call goes to the static BaseWalaAdapter._lambda$onClick$3
 * with that fragment first.
 */
public final class BaseWalaAdapter$$Lambda$3 implements Action1 {
    /**
     * Static, so one installed patch covers every instance; while null, the methods run their own
     * bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Fragment arg$1;

    public BaseWalaAdapter$$Lambda$3(Fragment fragment) {
        this.arg$1 = fragment;
    }

    private static Action1 get$Lambda(Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "501bfdf741625122d3a3bfcd72b07b6c", 4611686018427387904L, new Class[]{Fragment.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "501bfdf741625122d3a3bfcd72b07b6c", new Class[]{Fragment.class}, Action1.class);
        }
        return new BaseWalaAdapter$$Lambda$3(fragment);
    }

    /**
     * Builds a new instance on every call; nothing is cached.
     */
    public static Action1 lambdaFactory$(Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "9a22c50ec9758393a8d67a226bfb5b18", 4611686018427387904L, new Class[]{Fragment.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "9a22c50ec9758393a8d67a226bfb5b18", new Class[]{Fragment.class}, Action1.class);
        }
        return new BaseWalaAdapter$$Lambda$3(fragment);
    }

    @Override
    public void call(Object obj) {
        // If the patch hook claims this method, the patched body gets obj and the static call
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "f36a3fef4ad5ad9a2cca875876fcacf3", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "f36a3fef4ad5ad9a2cca875876fcacf3", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The cast throws ClassCastException unless obj is a MYUserInfo or null.
        BaseWalaAdapter._lambda$onClick$3(this.arg$1, (MYUserInfo) obj);
    }
}
