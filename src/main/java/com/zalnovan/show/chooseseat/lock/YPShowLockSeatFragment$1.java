package com.zalnovan.show.chooseseat.lock;

import com.calrevex.views.CommonLoadView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Retry hook for the load view. When the user asks to reload, the fragment fetches its data again
 * through initData.
 */
public class YPShowLockSeatFragment$1 implements CommonLoadView.CommonLoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final YPShowLockSeatFragment fragment;

    public YPShowLockSeatFragment$1(YPShowLockSeatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void commonLoad() {
        // If a Robust patch is installed for this method, PatchProxy runs it and the body below is
        // skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19b37512a3c43abc5c46b8595e9a62b3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19b37512a3c43abc5c46b8595e9a62b3", new Class[0], Void.TYPE);
            return;
        }
        this.fragment.initData();
    }
}
