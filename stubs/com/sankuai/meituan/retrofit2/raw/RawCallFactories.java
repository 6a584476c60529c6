// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// RawCallFactories.Factory: what turns a Request into a RawCall; every call factory is one.
package com.sankuai.meituan.retrofit2.raw;

import com.sankuai.meituan.retrofit2.Request;

public final class RawCallFactories {
    private RawCallFactories() {
    }

    public interface Factory {
        RawCall get(Request request);
    }
}
