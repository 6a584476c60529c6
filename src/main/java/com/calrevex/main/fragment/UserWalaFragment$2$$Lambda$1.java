package com.calrevex.main.fragment;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * ParamRunnable bound to a UserWalaFragment$2 rather than to the fragment itself; run() hands the
 * value to shareWeixinWithBitmap on that object.
 */
public final class UserWalaFragment$2$$Lambda$1 implements UserWalaFragment.ParamRunnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final UserWalaFragment$2 arg$1;

    public UserWalaFragment$2$$Lambda$1(UserWalaFragment$2 shareListener) {
        this.arg$1 = shareListener;
    }

    private static UserWalaFragment.ParamRunnable get$Lambda(UserWalaFragment$2 shareListener) {
        return PatchProxy.isSupport(new Object[]{shareListener}, null, changeQuickRedirect, true, "8b80d72a39c31db66ff53773ff8b34c5", 4611686018427387904L, new Class[]{UserWalaFragment$2.class}, UserWalaFragment.ParamRunnable.class) ? (UserWalaFragment.ParamRunnable) PatchProxy.accessDispatch(new Object[]{shareListener}, null, changeQuickRedirect, true, "8b80d72a39c31db66ff53773ff8b34c5", new Class[]{UserWalaFragment$2.class}, UserWalaFragment.ParamRunnable.class) : new UserWalaFragment$2$$Lambda$1(shareListener);
    }

    /**
     * Returns a new runnable per call unless changeQuickRedirect takes it, in which case the
     * accessDispatch result is returned instead.
     */
    public static UserWalaFragment.ParamRunnable lambdaFactory$(UserWalaFragment$2 shareListener) {
        return PatchProxy.isSupport(new Object[]{shareListener}, null, changeQuickRedirect, true, "34eac2c6214016da9eb63fab206d2e77", 4611686018427387904L, new Class[]{UserWalaFragment$2.class}, UserWalaFragment.ParamRunnable.class) ? (UserWalaFragment.ParamRunnable) PatchProxy.accessDispatch(new Object[]{shareListener}, null, changeQuickRedirect, true, "34eac2c6214016da9eb63fab206d2e77", new Class[]{UserWalaFragment$2.class}, UserWalaFragment.ParamRunnable.class) : new UserWalaFragment$2$$Lambda$1(shareListener);
    }

    @Override // com.calrevex.main.fragment.UserWalaFragment.ParamRunnable
    public void run(Object obj) {
        // The redirect receives obj uncast as Object; only the direct path casts it.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "64634798846c4039d54d63da87dc51d6", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "64634798846c4039d54d63da87dc51d6", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Any non-null obj that is not a Bitmap throws ClassCastException here. A null passes
            // through as a null Bitmap.
            this.arg$1.shareWeixinWithBitmap((Bitmap) obj);
        }
    }
}
