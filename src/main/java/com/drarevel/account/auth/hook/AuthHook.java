package com.drarevel.account.auth.hook;

import android.app.Activity;

import com.drarevel.account.auth.AuthSession;

/**
 * Common lifecycle for third-party login hooks: attach, setCallback, authorize, then release from
 * AuthSession.
 */
public interface AuthHook<P, R> extends AuthSession {
    void attach(Activity activity);

    void setCallback(AuthCallback<R> callback);

    void authorize(P parameter);

    boolean isAvailable();
}
