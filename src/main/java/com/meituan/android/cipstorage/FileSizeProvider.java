package com.meituan.android.cipstorage;

import java.io.File;

/**
 * interface to get size of a file in channel
 */
public interface FileSizeProvider {

    /**
     * get file size in bytes
     * @param info channel to which target file belong
     * @param file target file
     * @return file size in bytes
     */
    long getFileSize(CacheChannel info, File file);

    /**
     * default implementation, get file size from underlining storage implementation, e.g. MMKV
     */
    FileSizeProvider DEFAULT = (info, file) -> MMKV.a(file).b();
}
