package com.calrevex.main.fragment;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * ParamRunnable bound to a UserWalaFragment$2; each run forwards the value to
 * shareSinaWithBitmap on that object.
 */
public final class UserWalaFragment$2$$Lambda$2 implements UserWalaFragment.ParamRunnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final UserWalaFragment$2 arg$1;

    public UserWalaFragment$2$$Lambda$2(UserWalaFragment$2 shareListener) {
        this.arg$1 = shareListener;
    }

    private static UserWalaFragment.ParamRunnable get$Lambda(UserWalaFragment$2 shareListener) {
        return PatchProxy.isSupport(new Object[]{shareListener}, null, changeQuickRedirect, true, "5c4dca95c5cecbefaf77a2fdea7ba2cf", 4611686018427387904L, new Class[]{UserWalaFragment$2.class}, UserWalaFragment.ParamRunnable.class) ? (UserWalaFragment.ParamRunnable) PatchProxy.accessDispatch(new Object[]{shareListener}, null, changeQuickRedirect, true, "5c4dca95c5cecbefaf77a2fdea7ba2cf", new Class[]{UserWalaFragment$2.class}, UserWalaFragment.ParamRunnable.class) : new UserWalaFragment$2$$Lambda$2(shareListener);
    }

    /**
     * A fresh runnable is built per call when no redirect applies; otherwise the cast
     * accessDispatch result is returned.
     */
    public static UserWalaFragment.ParamRunnable lambdaFactory$(UserWalaFragment$2 shareListener) {
        return PatchProxy.isSupport(new Object[]{shareListener}, null, changeQuickRedirect, true, "a3dcb5f4e70eb44f2dffc9deb73d7b29", 4611686018427387904L, new Class[]{UserWalaFragment$2.class}, UserWalaFragment.ParamRunnable.class) ? (UserWalaFragment.ParamRunnable) PatchProxy.accessDispatch(new Object[]{shareListener}, null, changeQuickRedirect, true, "a3dcb5f4e70eb44f2dffc9deb73d7b29", new Class[]{UserWalaFragment$2.class}, UserWalaFragment.ParamRunnable.class) : new UserWalaFragment$2$$Lambda$2(shareListener);
    }

    @Override // com.calrevex.main.fragment.UserWalaFragment.ParamRunnable
    public void run(Object obj) {
        // The redirect gets the raw Object and declared type Object, so its match does not depend
        // on the value being a Bitmap.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "177aced86b79ee85de79fdd487d3fa5a", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "177aced86b79ee85de79fdd487d3fa5a", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The Bitmap cast happens only on this path; a non-Bitmap value fails here, while null
            // is passed on.
            this.arg$1.shareSinaWithBitmap((Bitmap) obj);
        }
    }
}
