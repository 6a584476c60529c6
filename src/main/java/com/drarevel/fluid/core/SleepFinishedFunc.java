package com.drarevel.fluid.core;

import rx.functions.Func1;

/**
 * takeUntil predicate. It returns true on tick == params.sleep, ending the countdown after that
 * tick is handled.
 */
public final class SleepFinishedFunc implements Func1 {
    public final FluidBlockingActivity activity;

    public static Func1 create(FluidBlockingActivity activity) {
        return new SleepFinishedFunc(activity);
    }

    public SleepFinishedFunc(FluidBlockingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object l) {
        return FluidBlockingActivity.isSleepFinished(this.activity, (Long) l);
    }
}
