package com.zalnovan.show.chooseseat.lock;

import com.calrevex.base.view.popup.BaseButtonDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Button listener for the network error dialog that YPShowLockSeatFragment$15.onResponse shows. A
 * click calls _lambda$onResponse$446 on the held listener.
 */
public final class YPShowLockSeatFragment$15$$Lambda$1 implements BaseButtonDialog.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final YPShowLockSeatFragment$15 arg$1;

    public YPShowLockSeatFragment$15$$Lambda$1(YPShowLockSeatFragment$15 listener) {
        this.arg$1 = listener;
    }

    /**
     * Gives the same result as lambdaFactory$. Every call builds a new instance and caches
     * nothing.
     */
    private static BaseButtonDialog.ButtonClickListener get$Lambda(YPShowLockSeatFragment$15 listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "b8574cd7b4ff54d653440908bddeb697", 4611686018427387904L, new Class[]{YPShowLockSeatFragment$15.class}, BaseButtonDialog.ButtonClickListener.class)) {
            return (BaseButtonDialog.ButtonClickListener) PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "b8574cd7b4ff54d653440908bddeb697", new Class[]{YPShowLockSeatFragment$15.class}, BaseButtonDialog.ButtonClickListener.class);
        }
        return new YPShowLockSeatFragment$15$$Lambda$1(listener);
    }

    /**
     * onResponse uses this factory to build the dialog's button listener. It returns the patched
     * result when a Robust patch covers this method.
     */
    public static BaseButtonDialog.ButtonClickListener lambdaFactory$(YPShowLockSeatFragment$15 listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "8ea4bb996024d2d3db1ec4673f1337fc", 4611686018427387904L, new Class[]{YPShowLockSeatFragment$15.class}, BaseButtonDialog.ButtonClickListener.class)) {
            return (BaseButtonDialog.ButtonClickListener) PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "8ea4bb996024d2d3db1ec4673f1337fc", new Class[]{YPShowLockSeatFragment$15.class}, BaseButtonDialog.ButtonClickListener.class);
        }
        return new YPShowLockSeatFragment$15$$Lambda$1(listener);
    }

    @Override
    public void onClick(Object obj) {
        // When a Robust patch covers onClick, PatchProxy runs it and the forwarding call is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "363b5c0bc7aff144a94ef54926cc47e8", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "363b5c0bc7aff144a94ef54926cc47e8", new Class[]{Object.class}, Void.TYPE);
        } else {
            this.arg$1._lambda$onResponse$446(obj);
        }
    }
}
