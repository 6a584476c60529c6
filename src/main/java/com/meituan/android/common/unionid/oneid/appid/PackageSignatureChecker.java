package com.meituan.android.common.unionid.oneid.appid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.meituan.android.common.unionid.TomDigest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

/**
 * Package signature checker
 */
public class PackageSignatureChecker {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Expected MD5 strings for checkSign. List.contains matches them exactly and case-sensitively.
     */
    private static List<String> SIGN_MD5S;

    static {
        // If a patch takes over this initializer, SIGN_MD5S is not assigned here. checkSign then
        // fails inside its try and returns false.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a94ad443d29158fcb2d222904b4da7a3", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a94ad443d29158fcb2d222904b4da7a3", new Class[0], void.class);
        } else {
            SIGN_MD5S = Arrays.asList(
                "69898dff4a7be36cf36a49cf9970d19a",
                "e5c418104f3e3e404b254ebcd484bc8a",
                "70e6aa01811e50d4f114125e9a0e09d9",
                "c5004af5f0b10acbcb031e9e61df2fd8"
            );
        }
    }

    public PackageSignatureChecker() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc82faf12b92f0dc0c32644ffb7e0ba2", 6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc82faf12b92f0dc0c32644ffb7e0ba2", new Class[0], void.class);
        }
    }

    /**
     * Returns the first non-null signature of pkgName as raw bytes. Returns null if the package is
     * not found or none of its signatures yields bytes.
     */
    public static byte[] getSign(Context context, String pkgName) {
        if (PatchProxy.isSupport(new Object[]{context, pkgName}, null, changeQuickRedirect, true, "b0b0349a187f8cca530df5369282c010", 4611686018427387904L, new Class[]{Context.class, String.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{context, pkgName}, null, changeQuickRedirect, true, "b0b0349a187f8cca530df5369282c010", new Class[]{Context.class, String.class}, byte[].class);
        }
        byte[] sign = null;
        try {
            Signature[] signs = context.getPackageManager().getPackageInfo(
                    pkgName, PackageManager.GET_SIGNATURES).signatures;
            for (int i = 0; i < signs.length; i++) {
                sign = signs[i].toByteArray();
                if (sign != null) {
                    return sign;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            sign = null;
        }
        return sign;
    }

    public static boolean checkSign(Context context, String pkgName) {
        if (PatchProxy.isSupport(new Object[]{context, pkgName}, null, changeQuickRedirect, true, "f681f84f58062ac076f9d313615cc925", 4611686018427387904L, new Class[]{Context.class, String.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context, pkgName}, null, changeQuickRedirect, true, "f681f84f58062ac076f9d313615cc925", new Class[]{Context.class, String.class}, boolean.class);
        }
        boolean validated = false;
        // A null or empty package name gives false without any package lookup.
        if (!TextUtils.isEmpty(pkgName)) {
            try {
                // SIGN_MD5S entries must be derived exactly this way: signature bytes decoded with
                // the default charset, then hashed. A null from getSign throws here and ends as
                // false.
                String md5 = TomDigest.getStringMd5(new String(getSign(context, pkgName)));
                validated = SIGN_MD5S.contains(md5);
            } catch (Exception e) {
            }
        }
        return validated;
    }
}
