/*
 * Builds one value through create on first get, with double-checked locking on the holder; a null
 * result makes the next get call create again.
 */
package com.calrevex.base;

public abstract class LazyHolder<T> {
    public volatile T value;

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
