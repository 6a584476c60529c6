package com.zalnovan.show.chooseseat.lock;

import com.calrevex.base.view.popup.BaseButtonDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Button listener for the error dialog that YPShowLockSeatFragment$3.onErrorResponse shows. A
 * click calls _lambda$onErrorResponse$444 on the held listener.
 */
public final class YPShowLockSeatFragment$3$$Lambda$1 implements BaseButtonDialog.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final YPShowLockSeatFragment$3 arg$1;

    public YPShowLockSeatFragment$3$$Lambda$1(YPShowLockSeatFragment$3 listener) {
        this.arg$1 = listener;
    }

    /**
     * Gives the same result as lambdaFactory$. Every call builds a new instance and caches
     * nothing.
     */
    private static BaseButtonDialog.ButtonClickListener get$Lambda(YPShowLockSeatFragment$3 listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "93c23f1d059c7e23408804b2c81ae3b1", 4611686018427387904L, new Class[]{YPShowLockSeatFragment$3.class}, BaseButtonDialog.ButtonClickListener.class)) {
            return (BaseButtonDialog.ButtonClickListener) PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "93c23f1d059c7e23408804b2c81ae3b1", new Class[]{YPShowLockSeatFragment$3.class}, BaseButtonDialog.ButtonClickListener.class);
        }
        return new YPShowLockSeatFragment$3$$Lambda$1(listener);
    }

    /**
     * onErrorResponse uses this factory to build the dialog's button listener. It returns the
     * patched result when a Robust patch covers this method.
     */
    public static BaseButtonDialog.ButtonClickListener lambdaFactory$(YPShowLockSeatFragment$3 listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "4f22a1209652e99afc679e789c012886", 4611686018427387904L, new Class[]{YPShowLockSeatFragment$3.class}, BaseButtonDialog.ButtonClickListener.class)) {
            return (BaseButtonDialog.ButtonClickListener) PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "4f22a1209652e99afc679e789c012886", new Class[]{YPShowLockSeatFragment$3.class}, BaseButtonDialog.ButtonClickListener.class);
        }
        return new YPShowLockSeatFragment$3$$Lambda$1(listener);
    }

    @Override
    public void onClick(Object obj) {
        // When a Robust patch covers onClick, PatchProxy runs it and the forwarding call is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "65da4a084f8c0bcb03661c428af16dde", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "65da4a084f8c0bcb03661c428af16dde", new Class[]{Object.class}, Void.TYPE);
        } else {
            this.arg$1._lambda$onErrorResponse$444(obj);
        }
    }
}
