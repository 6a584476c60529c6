package com.calrevex.main.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click listener holding one UserWalaFragment; each click goes to _lambda$onCreateView$204 on that
 * fragment. The static changeQuickRedirect applies to all instances at once.
 */
public final class UserWalaFragment$$Lambda$2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final UserWalaFragment arg$1;

    public UserWalaFragment$$Lambda$2(UserWalaFragment userWalaFragment) {
        this.arg$1 = userWalaFragment;
    }

    private static View.OnClickListener get$Lambda(UserWalaFragment userWalaFragment) {
        return PatchProxy.isSupport(new Object[]{userWalaFragment}, null, changeQuickRedirect, true, "9baedf67007ac86fcc35ac3eec3960e1", 4611686018427387904L, new Class[]{UserWalaFragment.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{userWalaFragment}, null, changeQuickRedirect, true, "9baedf67007ac86fcc35ac3eec3960e1", new Class[]{UserWalaFragment.class}, View.OnClickListener.class) : new UserWalaFragment$$Lambda$2(userWalaFragment);
    }

    /**
     * Static factories pass null as the target and true as the static flag. Without a redirect
     * this always builds a fresh listener bound to the given fragment.
     */
    public static View.OnClickListener lambdaFactory$(UserWalaFragment userWalaFragment) {
        return PatchProxy.isSupport(new Object[]{userWalaFragment}, null, changeQuickRedirect, true, "3e09e28c20f781f59c04395a067e251c", 4611686018427387904L, new Class[]{UserWalaFragment.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{userWalaFragment}, null, changeQuickRedirect, true, "3e09e28c20f781f59c04395a067e251c", new Class[]{UserWalaFragment.class}, View.OnClickListener.class) : new UserWalaFragment$$Lambda$2(userWalaFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // An accepted redirect replaces the call below; the key, the one-element argument array
        // and the View type must match in both calls.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "08cb205df88d38c480feb7e275e7b491", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "08cb205df88d38c480feb7e275e7b491", new Class[]{View.class}, Void.TYPE);
        } else {
            this.arg$1._lambda$onCreateView$204(view);
        }
    }
}
