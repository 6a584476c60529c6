package com.meituan.mars.android.libmain.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;

public class StreamUtils {
    /**
     * Returns -1 when more than Integer.MAX_VALUE bytes were copied, though the copy still runs to
     * the end.
     */
    public static int copy(InputStream in, OutputStream out) throws IOException {
        long count = copyWithBufferSize(in, out, 1024);
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    public static long copyWithBufferSize(InputStream in, OutputStream out, int bufferSize) throws IOException {
        byte[] buffer = new byte[bufferSize];
        return copyWithBuffer(in, out, buffer);
    }

    /**
     * Copies until read returns -1, and a 0-byte read just loops again. Neither stream is closed
     * here; the caller owns both.
     */
    public static long copyWithBuffer(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        long byteCount = 0;
        while (true) {
            int read = in.read(buffer);
            if (-1 == read) {
                break;
            }
            out.write(buffer, 0, read);
            byteCount += read;
        }
        return byteCount;
    }

    /**
     * Decodes the stream as UTF-8 and reads it to the end. The reader is not closed, so the caller
     * closes the stream.
     */
    public static String readString(InputStream inputStream) throws IOException {
        char[] buffer = new char[1024];
        StringBuilder out = new StringBuilder();
        Reader in = new InputStreamReader(inputStream, "UTF-8");
        while (true) {
            int rsz = in.read(buffer, 0, buffer.length);
            if (rsz < 0) {
                break;
            }
            out.append(buffer, 0, rsz);
        }
        return out.toString();
    }
}
