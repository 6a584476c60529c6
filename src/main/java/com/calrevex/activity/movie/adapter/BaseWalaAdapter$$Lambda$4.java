package com.calrevex.activity.movie.adapter;

import androidx.fragment.app.Fragment;

import com.drarevel.account.model.MYUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * Holds a Fragment, not an adapter, so call goes to the static BaseWalaAdapter._lambda$onClick$4
 * with that fragment first.
 */
public final class BaseWalaAdapter$$Lambda$4 implements Action1 {
    /**
     * Static, so one installed patch covers every instance; while null, the methods run their own
     * bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Fragment arg$1;

    public BaseWalaAdapter$$Lambda$4(Fragment fragment) {
        this.arg$1 = fragment;
    }

    private static Action1 get$Lambda(Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "69e4c1ead6aa917d05883aeabbd15c7d", 4611686018427387904L, new Class[]{Fragment.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "69e4c1ead6aa917d05883aeabbd15c7d", new Class[]{Fragment.class}, Action1.class);
        }
        return new BaseWalaAdapter$$Lambda$4(fragment);
    }

    /**
     * Builds a new instance on every call; nothing is cached.
     */
    public static Action1 lambdaFactory$(Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "2a178b8d2d53263517898374a980152b", 4611686018427387904L, new Class[]{Fragment.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "2a178b8d2d53263517898374a980152b", new Class[]{Fragment.class}, Action1.class);
        }
        return new BaseWalaAdapter$$Lambda$4(fragment);
    }

    @Override
    public void call(Object obj) {
        // If the patch hook claims this method, the patched body gets obj and the static call
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "76fda30eee7e8e73f59daf56422b43d9", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "76fda30eee7e8e73f59daf56422b43d9", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The cast throws ClassCastException unless obj is a MYUserInfo or null.
        BaseWalaAdapter._lambda$onClick$4(this.arg$1, (MYUserInfo) obj);
    }
}
