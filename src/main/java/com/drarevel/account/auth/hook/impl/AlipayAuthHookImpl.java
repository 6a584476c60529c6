package com.drarevel.account.auth.hook.impl;

import android.app.Activity;

import com.alipay.sdk.app.AuthTask;
import com.drarevel.account.auth.hook.AlipayAuthHook;
import com.drarevel.account.auth.hook.AuthCallback;
import com.drarevel.account.exception.MyAuthException;

import java.util.Map;

/**
 * Alipay hook: the result comes back from authV2 as its return value, so authorize reports it
 * directly.
 */
public final class AlipayAuthHookImpl implements AlipayAuthHook {
    public AuthCallback<Map<String, String>> callback;
    public AuthTask authTask;

    @Override
    public void release() {
        this.authTask = null;
        this.callback = null;
    }

    @Override
    public void attach(Activity activity) {
        this.authTask = new AuthTask(activity);
    }

    @Override
    public void setCallback(AuthCallback<Map<String, String>> authCallback) {
        this.callback = authCallback;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * The fields are copied to locals so a concurrent release() cannot null them between the check
     * and the use.
     */
    @Override
    public void authorize(String authInfo) {
        Map<String, String> result = null;
        AuthTask task = this.authTask;
        AuthCallback<Map<String, String>> cb = this.callback;
        // Without attach, result stays null and the callback receives a MyAuthException with auth
        // type 4.
        if (task != null) {
            result = task.authV2(authInfo, true);
        }
        if (cb != null) {
            if (result == null) {
                cb.onFailure(new MyAuthException(4));
            } else {
                cb.onSuccess(result);
            }
        }
    }
}
