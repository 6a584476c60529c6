package com.drarevel.fluid.core;

import java.lang.ref.SoftReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the current callback softly, so holding it does not keep it from being collected.
 */
public class FluidActivityHolder extends AtomicReference<SoftReference<FluidCallback>> {
    public static FluidActivityHolder INSTANCE = new FluidActivityHolder();

    public static void setCurrent(FluidCallback activity) {
        INSTANCE.set(new SoftReference<>(activity));
    }

    public static boolean isAvailable() {
        return INSTANCE.get() != null && INSTANCE.get().get() != null
                && !INSTANCE.get().get().isReleased();
    }

    /**
     * Call only after isAvailable; it throws if nothing was ever set.
     */
    public static FluidCallback getCurrent() {
        return INSTANCE.get().get();
    }
}
