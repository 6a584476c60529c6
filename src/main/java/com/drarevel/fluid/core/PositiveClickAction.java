package com.drarevel.fluid.core;

import rx.functions.Action1;

/**
 * RxView click values carry no data. This finishes the screen and posts CancelRunnable.
 */
public final class PositiveClickAction implements Action1 {
    public final FluidBlockingActivity activity;

    public static Action1 create(FluidBlockingActivity activity) {
        return new PositiveClickAction(activity);
    }

    public PositiveClickAction(FluidBlockingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object v) {
        FluidBlockingActivity.finishPositive(this.activity, (Void) v);
    }
}
