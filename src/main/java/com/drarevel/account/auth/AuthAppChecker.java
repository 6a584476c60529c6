package com.drarevel.account.auth;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class AuthAppChecker {


    public static boolean isQqInstalled(Context context) {
        // Either of the two QQ package names counts as installed.
        return isPackageInstalled(context, "com.tencent.mobileqq")
                || isPackageInstalled(context, "com.tencent.qqlite");
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // An empty package name returns false without querying the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
