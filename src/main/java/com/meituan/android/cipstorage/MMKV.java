/*
 * Measures a storage file together with the ".crc" file next to it.
 */
package com.meituan.android.cipstorage;

import java.io.File;

/**
 * A file of the key-value storage (shrunk names as FileSizeProvider calls them): a(file) opens the
 * description, b() is its size in bytes on disk.
 */
public class MMKV {
    public final File file;

    public MMKV(File file) {
        this.file = file;
    }

    public static MMKV a(File file) {
        return new MMKV(file);
    }

    public long b() {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A 4096-byte file with an 8-byte ".crc" file beside it reports 4104. A missing file
        // reports 0 even if its ".crc" exists.
        long size = file.length();
        File crc = new File(file.getPath() + ".crc");
        if (crc.exists()) {
            size += crc.length();
        }
        return size;
    }
}
