package com.drarevel.account.action;

/**
 * Chain element for errors; subclasses decide which throwables they consume.
 */
public abstract class ThrowableHandler extends ChainHandler<Throwable> {
}
