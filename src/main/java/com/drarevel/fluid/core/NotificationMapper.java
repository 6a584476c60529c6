package com.drarevel.fluid.core;

import rx.Notification;
import rx.functions.Func1;

/**
 * Applied to each error notification before dematerialize turns it back into an event.
 */
public final class NotificationMapper implements Func1 {
    public final boolean notifyFlag;

    public static Func1 create(boolean notifyFlag) {
        return new NotificationMapper(notifyFlag);
    }

    public NotificationMapper(boolean notifyFlag) {
        this.notifyFlag = notifyFlag;
    }

    @Override
    public Object call(Object obj) {
        return FluidInvocationHandler.convertFluidError(this.notifyFlag, (Notification) obj);
    }
}
