package com.drarevel.fluid.core;

/**
 * Carries the params for the blocking screen. The handler matches it as the final cause of an
 * error.
 */
public class FluidException extends RuntimeException {
    public FluidParams params;

    public FluidException(FluidParams params, String message) {
        super(message);
        this.params = params;
    }
}
