/*
 * Whether get() creates a new object is up to each implementation.
 */
package com.meituan.android.movie.tradebase.util.guava;

/**
 * Makes or hands out an object of type T on each get().
 */
public interface Factory<T> {
    T get();
}
