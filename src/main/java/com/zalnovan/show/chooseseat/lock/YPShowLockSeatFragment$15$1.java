package com.zalnovan.show.chooseseat.lock;

import com.calrevex.base.view.popup.BaseButtonDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Button listener for the "page expired" dialog. That dialog appears when the first ticket entry
 * has number 0, and a click asks the fragment to delete the tickets.
 */
public class YPShowLockSeatFragment$15$1 implements BaseButtonDialog.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final YPShowLockSeatFragment$15 responseListener;

    public YPShowLockSeatFragment$15$1(YPShowLockSeatFragment$15 responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onClick(Object obj) {
        // If a Robust patch is installed, it replaces the delete request.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "d577211fdb498b0db0ad7b366958b698", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "d577211fdb498b0db0ad7b366958b698", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        this.responseListener.fragment.requestDeleteTickets();
    }
}
