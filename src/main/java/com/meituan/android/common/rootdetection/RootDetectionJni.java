package com.meituan.android.common.rootdetection;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RootDetectionJni {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RootDetectionJni() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d91af69f5bf0d0f8ffea020f141708f", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d91af69f5bf0d0f8ffea020f141708f", new Class[0], Void.TYPE);
        }
    }

    /**
     * Implemented in native code; calling it before the library that provides it is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native void startRootDetection();
}
