/*
 * Stream helpers: quiet closing, an 8 KiB buffered copy, and reading a whole stream into a byte
 * array. None of them close the streams passed in, except closeQuietly.
 */
package com.sankuai.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IOUtils {

    private IOUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Any Throwable from close is swallowed, so this can be called from finally blocks
            // without masking the original error.
            closeable.close();
        } catch (Throwable ignored) {
            // nothing to do
        }
    }

    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // A long total keeps counting correctly past 2 GiB.
        long total = 0;
        int n;
        // Stops only at end of stream (-1); a zero-length read simply loops again.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            total += n;
        }
        return total;
    }

    public static byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole stream is buffered in memory, so the caller must make sure its size fits.
        copy(in, out);
        return out.toByteArray();
    }
}
