package com.drarevel.fluid.core;

import rx.Observable;
import rx.functions.Func1;

/**
 * Notification handler for OnSubscribeRedo.retry. It receives the stream of error notifications.
 */
public final class RetryMapper implements Func1 {
    public final boolean retryFlag;

    public static Func1 create(boolean retryFlag) {
        return new RetryMapper(retryFlag);
    }

    public RetryMapper(boolean retryFlag) {
        this.retryFlag = retryFlag;
    }

    @Override
    public Object call(Object o) {
        return FluidInvocationHandler.retryOnError(this.retryFlag, (Observable) o);
    }
}
