/*
 * Static facade with a private constructor. setCurrent only forwards the callback, or null, to
 * FluidActivityHolder.
 */
package com.drarevel.fluid.core;

/**
 * Entry point of the fluid (blocking page) module.
 */
public final class Fluid {
    private Fluid() {
    }

    /**
     * Makes callback the screen that a blocking page retries or cancels; null clears it.
     */
    public static void setCurrent(FluidCallback callback) {
        FluidActivityHolder.setCurrent(callback);
    }
}
