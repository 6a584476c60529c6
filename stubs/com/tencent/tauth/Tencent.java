// Stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), which no registry serves: sign-in and sharing, so a plain stand-in: QQ is never installed, and login or share report an error to the listener.
// Tencent: the QQ SDK's entry: login, share, and the result hand-over from onActivityResult.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * In this stub, QQ is never installed and no session is valid. Login and both shares only post an
 * error to the listener, and onActivityResultData handles nothing. The QQ SDK checks for QQ and
 * runs real login and sharing.
 */
public class Tencent {
    public static final int ERROR_UNAVAILABLE = -6;
    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public String getAppId() {
        return appId;
    }

    public boolean isQQInstalled(Context context) {
        return false;
    }

    /** Whether SSO login through the QQ app is possible: no QQ app, so no. */
    public boolean a(Activity activity) {
        return false;
    }

    /** Whether a login session is valid: none ever is. */
    public boolean b() {
        return false;
    }

    public boolean isSessionValid() {
        return b();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        fail(listener, "QQ login is not available");
        return ERROR_UNAVAILABLE;
    }

    public void logout(Context context) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        fail(listener, "QQ share is not available");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail(listener, "QZone share is not available");
    }

    /** Hands a login/share result intent to the listener; with no QQ app there never is one. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static void fail(final IUiListener listener, final String message) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_UNAVAILABLE, message, null));
            }
        });
    }
}
