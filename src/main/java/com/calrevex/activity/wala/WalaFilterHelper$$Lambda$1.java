package com.calrevex.activity.wala;

import android.app.Dialog;
import android.view.View;

import com.calrevex.model.WalaScreen;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click listener for one dialog row. It captures the helper, that row's WalaScreen and the dialog
 * so the handler can close it.
 */
public final class WalaFilterHelper$$Lambda$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final WalaFilterHelper arg$1;
    private final WalaScreen arg$2;
    private final Dialog arg$3;

    /**
     * One instance is created per row in newSelectTextView, so each row keeps its own WalaScreen
     * and all rows share one dialog.
     */
    public WalaFilterHelper$$Lambda$1(WalaFilterHelper walaFilterHelper, WalaScreen walaScreen, Dialog dialog) {
        this.arg$1 = walaFilterHelper;
        this.arg$2 = walaScreen;
        this.arg$3 = dialog;
    }

    public static View.OnClickListener lambdaFactory$(WalaFilterHelper walaFilterHelper, WalaScreen walaScreen, Dialog dialog) {
        // Robust patch hook. When a patch covers this factory, its listener is returned and no
        // instance is built here.
        if (PatchProxy.isSupport(new Object[]{walaFilterHelper, walaScreen, dialog}, null, changeQuickRedirect, true, "46720cac69402a0e741641d1e3048f10", 4611686018427387904L, new Class[]{WalaFilterHelper.class, WalaScreen.class, Dialog.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{walaFilterHelper, walaScreen, dialog}, null, changeQuickRedirect, true, "46720cac69402a0e741641d1e3048f10", new Class[]{WalaFilterHelper.class, WalaScreen.class, Dialog.class}, View.OnClickListener.class);
        }
        return new WalaFilterHelper$$Lambda$1(walaFilterHelper, walaScreen, dialog);
    }

    private static View.OnClickListener get$Lambda(WalaFilterHelper walaFilterHelper, WalaScreen walaScreen, Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{walaFilterHelper, walaScreen, dialog}, null, changeQuickRedirect, true, "6e6674b2d58193aa4d4fe6a0c24ee25c", 4611686018427387904L, new Class[]{WalaFilterHelper.class, WalaScreen.class, Dialog.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{walaFilterHelper, walaScreen, dialog}, null, changeQuickRedirect, true, "6e6674b2d58193aa4d4fe6a0c24ee25c", new Class[]{WalaFilterHelper.class, WalaScreen.class, Dialog.class}, View.OnClickListener.class);
        }
        return new WalaFilterHelper$$Lambda$1(walaFilterHelper, walaScreen, dialog);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // If a patch covers onClick, the helper is never called, so this code neither updates the
        // selection nor dismisses the dialog.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e870c373dde1eb846edb378f3b9f3001", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e870c373dde1eb846edb378f3b9f3001", new Class[]{View.class}, Void.TYPE);
        } else {
            this.arg$1._lambda$newSelectTextView$23(this.arg$2, this.arg$3, view);
        }
    }
}
