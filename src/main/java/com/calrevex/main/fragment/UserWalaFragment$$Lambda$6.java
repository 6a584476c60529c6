package com.calrevex.main.fragment;

import com.calrevex.activity.wala.OnAdapterUpdateListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Adapter-update listener; each update notice runs _lambda$onViewCreated$208 on the held fragment.
 * The fragment reference is final and set only in the constructor.
 */
public final class UserWalaFragment$$Lambda$6 implements OnAdapterUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final UserWalaFragment arg$1;

    public UserWalaFragment$$Lambda$6(UserWalaFragment userWalaFragment) {
        this.arg$1 = userWalaFragment;
    }

    private static OnAdapterUpdateListener get$Lambda(UserWalaFragment userWalaFragment) {
        return PatchProxy.isSupport(new Object[]{userWalaFragment}, null, changeQuickRedirect, true, "7e7274ab407173a0411ca00a24c5192a", 4611686018427387904L, new Class[]{UserWalaFragment.class}, OnAdapterUpdateListener.class) ? (OnAdapterUpdateListener) PatchProxy.accessDispatch(new Object[]{userWalaFragment}, null, changeQuickRedirect, true, "7e7274ab407173a0411ca00a24c5192a", new Class[]{UserWalaFragment.class}, OnAdapterUpdateListener.class) : new UserWalaFragment$$Lambda$6(userWalaFragment);
    }

    /**
     * Static factory with null target and static flag true. It falls back to constructing a new
     * listener when no redirect takes the call.
     */
    public static OnAdapterUpdateListener lambdaFactory$(UserWalaFragment userWalaFragment) {
        return PatchProxy.isSupport(new Object[]{userWalaFragment}, null, changeQuickRedirect, true, "a1ca9736fe60dd74cbfb5df63ff66287", 4611686018427387904L, new Class[]{UserWalaFragment.class}, OnAdapterUpdateListener.class) ? (OnAdapterUpdateListener) PatchProxy.accessDispatch(new Object[]{userWalaFragment}, null, changeQuickRedirect, true, "a1ca9736fe60dd74cbfb5df63ff66287", new Class[]{UserWalaFragment.class}, OnAdapterUpdateListener.class) : new UserWalaFragment$$Lambda$6(userWalaFragment);
    }

    @Override // com.calrevex.activity.wala.OnAdapterUpdateListener
    public void onAdapterUpdate() {
        // No parameters, so the argument and type arrays are empty. An accepted redirect skips the
        // fragment call entirely.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6dd1e17c7aa21ddf213ffd946a1bf188", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6dd1e17c7aa21ddf213ffd946a1bf188", new Class[0], Void.TYPE);
        } else {
            this.arg$1._lambda$onViewCreated$208();
        }
    }
}
