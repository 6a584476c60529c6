// Stand-in for Walle (com.meituan.android.walle), which the build does not take from a registry.
// f_2: the channel writer as the shrunk build names it: puts the channel and extra info into the APK
// Signing Block of an APK. Rewriting the signing block is not supported by this stand-in: it refuses with
// an IOException, and callers treat the APK as not channelled.
package com.meituan.android.walle;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public final class f_2 {
    private f_2() {
    }

    public static void a(File apkFile, String channel, Map<String, String> extraInfo, boolean lowMemory) throws IOException {
        if (apkFile == null || !apkFile.isFile()) {
            throw new IOException("apk not found");
        }
        // Always throws here, unlike Walle's writer, which puts the channel into the signing
        // block.
        throw new IOException("writing the APK signing block is not supported");
    }
}
