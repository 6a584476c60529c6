package com.drarevel.android.service.login;

import android.content.Context;

import com.drarevel.android.serviceloader.IProvider;

/**
 * Callers should check isLogin() before relying on the user fields.
 */
public interface ILoginSession extends IProvider {

    void login(Context context, LoginCallback callback);

    boolean isLogin();

    long getUserId();

    String getUserName();

    String getNickName();

    String getMobile();

    String getToken();

    String getAvatarUrl();

    /**
     * Receives the result of login(Context, LoginCallback).
     */
    interface LoginCallback {
        void onSuccess();

        void onFailure();
    }

}
