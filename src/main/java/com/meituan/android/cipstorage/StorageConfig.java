/*
 * StorageFiles.requestFile uses this to choose the cache folder for CACHE and the files folder
 * otherwise.
 */
package com.meituan.android.cipstorage;

/**
 * What kind of files a storage request is for: cache (may be cleaned) or persistent data.
 */
public enum StorageConfig {
    CACHE, PERSISTENT
}
