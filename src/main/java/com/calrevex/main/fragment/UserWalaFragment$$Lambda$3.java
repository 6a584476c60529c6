package com.calrevex.main.fragment;

import com.calrevex.views.CommonLoadView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Load listener for CommonLoadView; commonLoad() on it runs _lambda$onViewCreated$205 on the held
 * fragment. No value passes through, so the redirect calls use empty argument and type arrays.
 */
public final class UserWalaFragment$$Lambda$3 implements CommonLoadView.CommonLoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final UserWalaFragment arg$1;

    public UserWalaFragment$$Lambda$3(UserWalaFragment userWalaFragment) {
        this.arg$1 = userWalaFragment;
    }

    private static CommonLoadView.CommonLoadListener get$Lambda(UserWalaFragment userWalaFragment) {
        return PatchProxy.isSupport(new Object[]{userWalaFragment}, null, changeQuickRedirect, true, "41d09c13d0a44a49289c492f81df42ba", 4611686018427387904L, new Class[]{UserWalaFragment.class}, CommonLoadView.CommonLoadListener.class) ? (CommonLoadView.CommonLoadListener) PatchProxy.accessDispatch(new Object[]{userWalaFragment}, null, changeQuickRedirect, true, "41d09c13d0a44a49289c492f81df42ba", new Class[]{UserWalaFragment.class}, CommonLoadView.CommonLoadListener.class) : new UserWalaFragment$$Lambda$3(userWalaFragment);
    }

    /**
     * Builds a new listener unless changeQuickRedirect takes the call, in which case the result of
     * accessDispatch is cast to CommonLoadListener.
     */
    public static CommonLoadView.CommonLoadListener lambdaFactory$(UserWalaFragment userWalaFragment) {
        return PatchProxy.isSupport(new Object[]{userWalaFragment}, null, changeQuickRedirect, true, "a1a39fa9fc6fe1a2e88c32c00fa430ae", 4611686018427387904L, new Class[]{UserWalaFragment.class}, CommonLoadView.CommonLoadListener.class) ? (CommonLoadView.CommonLoadListener) PatchProxy.accessDispatch(new Object[]{userWalaFragment}, null, changeQuickRedirect, true, "a1a39fa9fc6fe1a2e88c32c00fa430ae", new Class[]{UserWalaFragment.class}, CommonLoadView.CommonLoadListener.class) : new UserWalaFragment$$Lambda$3(userWalaFragment);
    }

    @Override // com.calrevex.views.CommonLoadView.CommonLoadListener
    public void commonLoad() {
        // Empty Object[0] and Class[0] must stay paired, since the method takes no arguments.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d7557eed40bfec356287968e478697d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d7557eed40bfec356287968e478697d", new Class[0], Void.TYPE);
        } else {
            this.arg$1._lambda$onViewCreated$205();
        }
    }
}
