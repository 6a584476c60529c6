/*
 * Static factory helpers; ofInstance wraps a value in a Factory whose every get() returns that
 * same captured object.
 */
package com.meituan.android.movie.tradebase.util.guava;

public final class Factories {

    private Factories() {
    }

    /**
     * A factory whose get() always returns the given instance.
     */
    public static <T> Factory<T> ofInstance(final T instance) {
        return new Factory<T>() {
            @Override
            public T get() {
                return instance;
            }
        };
    }
}
