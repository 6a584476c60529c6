package com.zalnovan.show.chooseseat.lock;

import com.calrevex.base.view.popup.BaseButtonDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Button listener for the network error dialog that YPShowLockSeatFragment$15.onErrorResponse
 * shows. A click calls _lambda$onErrorResponse$447 on the held listener.
 */
public final class YPShowLockSeatFragment$15$$Lambda$2 implements BaseButtonDialog.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final YPShowLockSeatFragment$15 arg$1;

    public YPShowLockSeatFragment$15$$Lambda$2(YPShowLockSeatFragment$15 listener) {
        this.arg$1 = listener;
    }

    /**
     * Gives the same result as lambdaFactory$. Every call builds a new instance and caches
     * nothing.
     */
    private static BaseButtonDialog.ButtonClickListener get$Lambda(YPShowLockSeatFragment$15 listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "2c9e0d82de5ae42759a2515eca69a544", 4611686018427387904L, new Class[]{YPShowLockSeatFragment$15.class}, BaseButtonDialog.ButtonClickListener.class)) {
            return (BaseButtonDialog.ButtonClickListener) PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "2c9e0d82de5ae42759a2515eca69a544", new Class[]{YPShowLockSeatFragment$15.class}, BaseButtonDialog.ButtonClickListener.class);
        }
        return new YPShowLockSeatFragment$15$$Lambda$2(listener);
    }

    /**
     * onErrorResponse uses this factory to build the dialog's button listener. It returns the
     * patched result when a Robust patch covers this method.
     */
    public static BaseButtonDialog.ButtonClickListener lambdaFactory$(YPShowLockSeatFragment$15 listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "9d069ad6aa812d6bb47edd30d972f09e", 4611686018427387904L, new Class[]{YPShowLockSeatFragment$15.class}, BaseButtonDialog.ButtonClickListener.class)) {
            return (BaseButtonDialog.ButtonClickListener) PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "9d069ad6aa812d6bb47edd30d972f09e", new Class[]{YPShowLockSeatFragment$15.class}, BaseButtonDialog.ButtonClickListener.class);
        }
        return new YPShowLockSeatFragment$15$$Lambda$2(listener);
    }

    @Override
    public void onClick(Object obj) {
        // When a Robust patch covers onClick, PatchProxy runs it and the forwarding call is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "61e2fb36d635d50d07e3deff5f32e0b3", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "61e2fb36d635d50d07e3deff5f32e0b3", new Class[]{Object.class}, Void.TYPE);
        } else {
            this.arg$1._lambda$onErrorResponse$447(obj);
        }
    }
}
