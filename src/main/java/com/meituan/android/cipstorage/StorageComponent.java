package com.meituan.android.cipstorage;

/** A part of the storage SDK (cache managers and the like). */
public interface StorageComponent {
}
