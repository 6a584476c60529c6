/*
 * Single-value enum passed through CIPStorageCenter's Mode overloads and StorageCallback.
 */
package com.meituan.android.cipstorage;

/** Where a CIPStorageCenter value is kept; the default is the channel's own store. */
public enum Mode {
    MODE_DEFAULT
}
