/*
 * A snapshot taken at construction, so later changes to the file are not reflected.
 */
package com.meituan.android.cipstorage;

import java.io.File;

/**
 * What the clean-up knows of a file: its size and last modification (seconds since the epoch).
 */
public class FileInfo {
    public final long size;
    public final long time;

    public FileInfo(File file) {
        this.size = file.length();
        // Milliseconds are cut to whole seconds, so 1500 ms becomes 1. A missing file gives 0 for
        // both fields.
        this.time = file.lastModified() / 1000L;
    }

    public long getSize() {
        return size;
    }

    public long getTime() {
        return time;
    }
}
