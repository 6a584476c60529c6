/*
 * Generic supplier interface with one method that returns a value of type T.
 */
package com.calbefen.base;

/**
 * Something that hands out one object of type T (an activity providing its shared views).
 */
public interface Provider<T> {
    T provide();
}
