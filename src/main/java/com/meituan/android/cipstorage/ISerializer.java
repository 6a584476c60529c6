/*
 * CIPStorageCenter stores the text serializeAsString returns and hands it back to
 * deserializeFromString on read.
 */
package com.meituan.android.cipstorage;

/** Turns stored values into text and back. */
public interface ISerializer<T> {
    T deserializeFromString(String s);

    String serializeAsString(T object);
}
