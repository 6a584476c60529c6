/*
 * Single-method supplier whose value is built only when provide is called.
 */
package com.calrevex.base;

/**
 * Hands out a value built on demand: the big-image preview of a screen, the share logo of a
 * header.
 */
public interface PreviewProvider<T> {
    T provide();
}
