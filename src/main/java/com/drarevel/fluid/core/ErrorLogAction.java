package com.drarevel.fluid.core;

import rx.functions.Action1;

/**
 * Countdown error handler. It only prints, so the button stays disabled after an error.
 */
public final class ErrorLogAction implements Action1 {
    public static final ErrorLogAction INSTANCE = new ErrorLogAction();

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        FluidBlockingActivity.logError((Throwable) obj);
    }
}
