package com.calrevex.main.fragment;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Adapts ParamRunnable to shareFriendWithBitmap, so both a cached and a fetched avatar lead to the
 * Moments share.
 */
public final class UserWalaFragment$2$$Lambda$4 implements UserWalaFragment.ParamRunnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final UserWalaFragment$2 arg$1;

    public UserWalaFragment$2$$Lambda$4(UserWalaFragment$2 outer) {
        arg$1 = outer;
    }

    /**
     * Builds the same kind of instance as lambdaFactory$, but is checked under its own dispatch
     * id.
     */
    private static UserWalaFragment.ParamRunnable get$Lambda(UserWalaFragment$2 outer) {
        return PatchProxy.isSupport(new Object[]{outer}, null, changeQuickRedirect, true,
                "a68e6db9eab6798eb6883da9755be660", 4611686018427387904L, new Class[]{UserWalaFragment$2.class},
                UserWalaFragment.ParamRunnable.class)
                ? (UserWalaFragment.ParamRunnable) PatchProxy.accessDispatch(new Object[]{outer}, null, changeQuickRedirect,
                true, "a68e6db9eab6798eb6883da9755be660", new Class[]{UserWalaFragment$2.class},
                UserWalaFragment.ParamRunnable.class) : new UserWalaFragment$2$$Lambda$4(outer);
    }

    /**
     * Returns a new instance on every call, with nothing cached, unless a replacement is
     * installed. In that case the replacement's result is returned as it is.
     */
    public static UserWalaFragment.ParamRunnable lambdaFactory$(UserWalaFragment$2 outer) {
        return PatchProxy.isSupport(new Object[]{outer}, null, changeQuickRedirect, true,
                "dc6cf3586d40447237c40c0e75c6bfd6", 4611686018427387904L, new Class[]{UserWalaFragment$2.class},
                UserWalaFragment.ParamRunnable.class)
                ? (UserWalaFragment.ParamRunnable) PatchProxy.accessDispatch(new Object[]{outer}, null, changeQuickRedirect,
                true, "dc6cf3586d40447237c40c0e75c6bfd6", new Class[]{UserWalaFragment$2.class},
                UserWalaFragment.ParamRunnable.class) : new UserWalaFragment$2$$Lambda$4(outer);
    }

    @Override
    public void run(Object value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "ded13f82dad16a5cb39547b07ec4e93a",
                4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false,
                    "ded13f82dad16a5cb39547b07ec4e93a", new Class[]{Object.class}, void.class);
        } else {
            // The value must be a Bitmap or null. Any other type fails the cast, and null passes
            // through and is then ignored by shareFriendWithBitmap.
            arg$1.shareFriendWithBitmap((Bitmap) value);
        }
    }
}
