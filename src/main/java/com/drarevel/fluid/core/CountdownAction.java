package com.drarevel.fluid.core;

import rx.functions.Action1;

/**
 * Handles each countdown tick; the raw Action1 receives the interval's Long tick value.
 */
public final class CountdownAction implements Action1 {
    public final FluidBlockingActivity activity;
    public final int[] indexArray;
    /**
     * Holds messages.length - 1, not the slot count. It bounds which ticks change the message.
     */
    public final int indexLast;
    public final String[] messages;
    public final int step;

    public static Action1 create(FluidBlockingActivity activity,
                                 int[] indexArray,
                                 int indexLast,
                                 int step,
                                 String[] messages) {
        return new CountdownAction(activity, indexArray, indexLast, step, messages);
    }

    public CountdownAction(FluidBlockingActivity activity,
                           int[] indexArray,
                           int indexLast,
                           int step,
                           String[] messages) {
        this.activity = activity;
        this.indexArray = indexArray;
        this.indexLast = indexLast;
        this.step = step;
        this.messages = messages;
    }

    @Override
    public void call(Object obj) {
        FluidBlockingActivity.updateCountdown(this.activity, this.indexArray, this.indexLast, this.step, this.messages, (Long) obj);
    }
}
