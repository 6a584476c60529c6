// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// h0: factory methods for request bodies (RequestBody.create in other builds).
package com.sankuai.meituan.retrofit2;

import java.io.File;

public final class h0 {
    private h0() {
    }

    public static g0 a(byte[] content, String contentType) {
        return g0.create(content, contentType);
    }

    public static g0 a(String content, String contentType) {
        return g0.create(content, contentType);
    }

    public static g0 a(File file, String contentType) {
        return g0.create(file, contentType);
    }
}
