/*
 * Unchecked error naming both implementations. A first of "A" and a second of "B" give the message
 * "duplicate service key: A / B".
 */
package com.drarevel.android.serviceloader.exception;

/**
 * The service config names one interface twice (first and second implementation given).
 */
public class DuplicateKeyException extends RuntimeException {
    public DuplicateKeyException(String first, String second) {
        super("duplicate service key: " + first + " / " + second);
    }
}
