package com.meituan.android.common.datacollection;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * This class only declares native methods. Calling any of them throws UnsatisfiedLinkError until
 * the matching native library is loaded.
 */
public class DataCollectionJni {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static native String getHWProperty(int i);

    public static native byte[] packData(Object obj, byte[] bArr, int i);

    public DataCollectionJni() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e20bcd299661fee0784949b1b2977f6", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e20bcd299661fee0784949b1b2977f6", new Class[0], Void.TYPE);
        }
    }
}
