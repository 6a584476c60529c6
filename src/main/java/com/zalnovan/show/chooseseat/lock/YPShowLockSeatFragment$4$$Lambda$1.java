package com.zalnovan.show.chooseseat.lock;

import com.calrevex.base.view.popup.BaseButtonDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Button listener whose click calls _lambda$onErrorResponse$445 on the held
 * YPShowLockSeatFragment$4.
 */
public final class YPShowLockSeatFragment$4$$Lambda$1 implements BaseButtonDialog.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final YPShowLockSeatFragment$4 arg$1;

    public YPShowLockSeatFragment$4$$Lambda$1(YPShowLockSeatFragment$4 listener) {
        this.arg$1 = listener;
    }

    /**
     * Gives the same result as lambdaFactory$. Every call builds a new instance and caches
     * nothing.
     */
    private static BaseButtonDialog.ButtonClickListener get$Lambda(YPShowLockSeatFragment$4 listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "f4aac13cfc1463f124cd4cf91ff7eec6", 4611686018427387904L, new Class[]{YPShowLockSeatFragment$4.class}, BaseButtonDialog.ButtonClickListener.class)) {
            return (BaseButtonDialog.ButtonClickListener) PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "f4aac13cfc1463f124cd4cf91ff7eec6", new Class[]{YPShowLockSeatFragment$4.class}, BaseButtonDialog.ButtonClickListener.class);
        }
        return new YPShowLockSeatFragment$4$$Lambda$1(listener);
    }

    /**
     * Factory for the button listener. It returns the patched result when a Robust patch covers
     * this method.
     */
    public static BaseButtonDialog.ButtonClickListener lambdaFactory$(YPShowLockSeatFragment$4 listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "c66e6b67f611528f0dadaa70dcf0f26e", 4611686018427387904L, new Class[]{YPShowLockSeatFragment$4.class}, BaseButtonDialog.ButtonClickListener.class)) {
            return (BaseButtonDialog.ButtonClickListener) PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "c66e6b67f611528f0dadaa70dcf0f26e", new Class[]{YPShowLockSeatFragment$4.class}, BaseButtonDialog.ButtonClickListener.class);
        }
        return new YPShowLockSeatFragment$4$$Lambda$1(listener);
    }

    @Override
    public void onClick(Object obj) {
        // When a Robust patch covers onClick, PatchProxy runs it and the forwarding call is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "d557fbee6d099725a27760221aa4b60f", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "d557fbee6d099725a27760221aa4b60f", new Class[]{Object.class}, Void.TYPE);
        } else {
            this.arg$1._lambda$onErrorResponse$445(obj);
        }
    }
}
