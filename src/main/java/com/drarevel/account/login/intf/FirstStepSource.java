package com.drarevel.account.login.intf;

import rx.Observable;

/**
 * A group of inputs for the first step(S1) of resetting password
 */
public interface FirstStepSource<T> {
    /**
     * Each emission makes AccountBindPresenter send one captcha verification request.
     */
    Observable<T> getFirstStepTrigger();
}
