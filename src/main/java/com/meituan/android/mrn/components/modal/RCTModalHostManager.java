package com.meituan.android.mrn.components.modal;

import com.facebook.react.uimanager.ag;
import com.facebook.react.views.modal.ReactModalHostManager;
import com.facebook.react.views.modal.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Modal host manager whose view instances come from the createViewInstance override below rather
 * than the inherited one.
 */
public class RCTModalHostManager extends ReactModalHostManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RCTModalHostManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ccbb9186b95a01912a59d7f91c8254f2", 6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ccbb9186b95a01912a59d7f91c8254f2", new Class[0], void.class);
        }
    }

    @Override
    public b createViewInstance(ag reactContext) {
        // A patch for this method supplies the view instead of the code below.
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "ea12287d35d2751d7637eff06959d0a1", 4611686018427387904L, new Class[]{ag.class}, b.class)) {
            return (b) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "ea12287d35d2751d7637eff06959d0a1", new Class[]{ag.class}, b.class);
        }
        // Each call builds a new view bound to the given react context.
        return new a(reactContext);
    }
}
