package com.drarevel.account.login.intf;

import rx.Observable;

/**
 * A group of inputs for login with user name and password
 */
public interface PasswordLoginSource<T> {
    /**
     * Each emission starts one password-login request in LoginPresenter.
     */
    Observable<T> getPasswordTrigger();
}
