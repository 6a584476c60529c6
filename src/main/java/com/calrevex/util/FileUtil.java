/*
 * Reads a text asset from the app package into a String.
 */
package com.calrevex.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reading files packed with the app.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** The asset's text as UTF-8, or null when it cannot be read. */
    public static String readAssetFile(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Copies in 4096-byte chunks until read returns -1, so the whole asset is held in
            // memory.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            // The stream is closed on every path. A failure while closing is ignored, so it cannot
            // replace the result.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                    // nothing to do
                }
            }
        }
    }
}
