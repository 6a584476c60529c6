package com.drarevel.account.login.intf;

import rx.Observable;

/**
 * A group of inputs for the third step(S3) of resetting password
 */
public interface ThirdStepSource<T> {
    /**
     * AccountBindPresenter never subscribes to this when its type is 3.
     */
    Observable<T> getThirdStepTrigger();
}
