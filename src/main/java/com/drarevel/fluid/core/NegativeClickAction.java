package com.drarevel.fluid.core;

import rx.functions.Action1;

/**
 * RxView click values carry no data. This finishes the screen and posts UpdateRunnable.
 */
public final class NegativeClickAction implements Action1 {
    public final FluidBlockingActivity activity;

    public static Action1 create(FluidBlockingActivity activity) {
        return new NegativeClickAction(activity);
    }

    public NegativeClickAction(FluidBlockingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object v) {
        FluidBlockingActivity.finishNegative(this.activity, (Void) v);
    }
}
