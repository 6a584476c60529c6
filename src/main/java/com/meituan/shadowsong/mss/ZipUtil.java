/*
 * Writes a single file into a new zip archive and reports the outcome as a string instead of
 * throwing.
 */
package com.meituan.shadowsong.mss;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtil {

    private ZipUtil() {
    }

    /** Zips one file into target; "success", or the reason it failed. */
    public static String zip(File source, File target) {
        // A null, missing or directory source is rejected before the target is created.
        if (source == null || !source.isFile()) {
            return "source missing";
        }
        ZipOutputStream out = null;
        FileInputStream in = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(target));
            // The one entry is named after the source's file name without its directory, so
            // unzipping yields just that file.
            out.putNextEntry(new ZipEntry(source.getName()));
            in = new FileInputStream(source);
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports the end of the file.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            out.closeEntry();
            return "success";
        } catch (Throwable t) {
            return "zip failed: " + t;
        } finally {
            // The input is closed before the output. Closing the ZipOutputStream finishes the
            // archive, and errors while closing are ignored.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
