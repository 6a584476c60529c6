package com.calbefen.util;

/**
 * 惰性加载的模式
 */

public abstract class LazyValue<T> {
    public volatile T value;

    /**
     * create() runs at most once under the lock, unless it returns null, in which case it is
     * retried.
     */
    public T get() {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = create();
                }
            }
        }

        return value;
    }

    public abstract T create();
}
