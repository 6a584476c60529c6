/*
 * Single-method value source; how the value is produced is up to implementations.
 */
package com.meituan.android.movie.tradebase.util.guava;

/**
 * Supplies one value of type T.
 */
public interface Supplier<T> {
    T get();
}
