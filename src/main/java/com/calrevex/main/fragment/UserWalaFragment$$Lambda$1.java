package com.calrevex.main.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click listener holding one UserWalaFragment; each click goes to that fragment's
 * _lambda$onCreateView$203. changeQuickRedirect is static, so a single value governs every
 * instance of this class.
 */
public final class UserWalaFragment$$Lambda$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final UserWalaFragment arg$1;

    public UserWalaFragment$$Lambda$1(UserWalaFragment userWalaFragment) {
        this.arg$1 = userWalaFragment;
    }

    private static View.OnClickListener get$Lambda(UserWalaFragment userWalaFragment) {
        return PatchProxy.isSupport(new Object[]{userWalaFragment}, null, changeQuickRedirect, true, "0232e2cebb221491cf79cce4f21b8978", 4611686018427387904L, new Class[]{UserWalaFragment.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{userWalaFragment}, null, changeQuickRedirect, true, "0232e2cebb221491cf79cce4f21b8978", new Class[]{UserWalaFragment.class}, View.OnClickListener.class) : new UserWalaFragment$$Lambda$1(userWalaFragment);
    }

    /**
     * Returns a new listener per call. If changeQuickRedirect takes the call, whatever
     * accessDispatch returns is cast to View.OnClickListener and returned instead, with no
     * instance built here.
     */
    public static View.OnClickListener lambdaFactory$(UserWalaFragment userWalaFragment) {
        return PatchProxy.isSupport(new Object[]{userWalaFragment}, null, changeQuickRedirect, true, "7a90abf39126d4d3fcb5502824038173", 4611686018427387904L, new Class[]{UserWalaFragment.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{userWalaFragment}, null, changeQuickRedirect, true, "7a90abf39126d4d3fcb5502824038173", new Class[]{UserWalaFragment.class}, View.OnClickListener.class) : new UserWalaFragment$$Lambda$1(userWalaFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // When isSupport accepts, the fragment method is skipped entirely. Both calls must pass
        // the same key, argument array and types or the redirect will not match.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0bd743bcb531c54445f794b72f627426", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0bd743bcb531c54445f794b72f627426", new Class[]{View.class}, Void.TYPE);
        } else {
            this.arg$1._lambda$onCreateView$203(view);
        }
    }
}
