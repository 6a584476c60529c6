package com.drarevel.android.presentation.sns.webview;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamCopier {
    /**
     * Returns -1 when more than Integer.MAX_VALUE bytes were copied, since the count can't fit an
     * int.
     */
    public static int copyStreamClamped(InputStream source, OutputStream target) throws IOException {
        long result = copyStream(source, target);
        return result > Integer.MAX_VALUE ? -1 : (int) result;
    }

    /**
     * Copies in 4096-byte chunks until read returns 0 or -1; neither stream is closed here.
     */
    public static long copyStream(InputStream source, OutputStream target) throws IOException {
        byte[] buf = new byte[4096];
        int len;
        long total = 0;
        while ((len = source.read(buf)) > 0) {
            target.write(buf, 0, len);
            total += len;
        }
        return total;
    }


}
