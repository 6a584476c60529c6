package com.drarevel.fluid.core;

/**
 * Shared stateless task, posted 100 ms after a back press.
 */
public final class DismissRunnable implements Runnable {
    public static final DismissRunnable INSTANCE = new DismissRunnable();

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        FluidBlockingActivity.notifyDismiss();
    }
}
