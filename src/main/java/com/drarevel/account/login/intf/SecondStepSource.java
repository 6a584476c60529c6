package com.drarevel.account.login.intf;

import rx.Observable;

/**
 * A group of inputs for the second step(S2) of resetting password
 */
public interface SecondStepSource<T> {
    /**
     * Each emission runs step two for the presenter's current type.
     */
    Observable<T> getSecondStepTrigger();
}
