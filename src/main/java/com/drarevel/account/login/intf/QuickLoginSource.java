package com.drarevel.account.login.intf;

import rx.Observable;

/**
 * A group of inputs for login with quick login token
 */
public interface QuickLoginSource<T> {
    /**
     * Each emission starts one quick-login request in LoginPresenter.
     */
    Observable<T> getQuickLoginTrigger();
}
