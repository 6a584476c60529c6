package com.meituan.android.common.candy;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CandyJni {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static native void justForTest();

    public static native String getCandyData(Object obj, byte[] bArr);

    public static native String getCandyDataWithKey(Object obj, byte[] bArr, String str);

    public CandyJni() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51568482b14c6f1ab0c1e541e24d3d9a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51568482b14c6f1ab0c1e541e24d3d9a", new Class[0], Void.TYPE);
        }
    }

    /**
     * The context reaches the native side typed as Object.
     */
    public static String a(Context context, byte[] bArr, String str) {
        if (PatchProxy.isSupport(new Object[]{context, bArr, str}, null, changeQuickRedirect, true, "8806cdcfdd305bd7b7224b07a9fb85e3", 6917529027641081856L, new Class[]{Context.class, byte[].class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, bArr, str}, null, changeQuickRedirect, true, "8806cdcfdd305bd7b7224b07a9fb85e3", new Class[]{Context.class, byte[].class, String.class}, String.class);
        } else if (!com.meituan.android.common.mtguard.a.a(context) || bArr == null || bArr.length == 0) {
            return null;
        } else {
            return getCandyDataWithKey(context, bArr, str);
        }
    }
}
