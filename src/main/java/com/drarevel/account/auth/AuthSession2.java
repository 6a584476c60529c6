/*
 * Adds a third-party login session's hooks to AuthSession. release2 defaults to authorize, and
 * authorize defaults to doing nothing, so an implementation must override one of the two to begin
 * authorisation.
 */
package com.drarevel.account.auth;

import com.drarevel.account.model.MYThirdLoginVo;
import com.drarevel.account.net.MYResponse;

import rx.Observable;

/**
 * One third-party login in progress, as AuthManager drives it: getObservable() gives the
 * app-login result of the third-party authorisation, release2() starts (or resumes) the
 * authorisation, cancel() ends it as cancelled, release() lets go of the SDK.
 */
public interface AuthSession2 extends AuthSession {

    Observable<MYResponse<MYThirdLoginVo>> getObservable();

    /**
     * Starts the authorisation; logins that start it through release2() leave this empty.
     */
    default void authorize() {
    }

    /**
     * Called by AuthManager.resumeLogin(); by default it starts the authorisation.
     */
    default void release2() {
        authorize();
    }

    void cancel();
}
