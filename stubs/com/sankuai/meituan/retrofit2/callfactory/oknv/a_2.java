// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// callfactory.oknv.a_2: a call factory that sends requests either to an OkHttp factory or to an nvnetwork factory.
package com.sankuai.meituan.retrofit2.callfactory.oknv;

import com.sankuai.meituan.retrofit2.Request;

public class a_2 implements com.sankuai.meituan.retrofit2.raw.a_2.a_3 {
    private final com.sankuai.meituan.retrofit2.callfactory.okhttp.a_2 okFactory;
    private final com.sankuai.meituan.retrofit2.callfactory.nvnetwork.a_2 nvFactory;
    private volatile boolean useNv = true;

    /** For subclasses that route get() themselves. */
    public a_2() {
        this(null, null);
    }

    protected a_2(com.sankuai.meituan.retrofit2.callfactory.okhttp.a_2 okFactory,
            com.sankuai.meituan.retrofit2.callfactory.nvnetwork.a_2 nvFactory) {
        this.okFactory = okFactory;
        this.nvFactory = nvFactory;
    }

    public static a_2 a(com.sankuai.meituan.retrofit2.callfactory.okhttp.a_2 okFactory,
            com.sankuai.meituan.retrofit2.callfactory.nvnetwork.a_2 nvFactory) {
        return new a_2(okFactory, nvFactory);
    }

    /** The nvnetwork factory. */
    public com.sankuai.meituan.retrofit2.callfactory.nvnetwork.a_2 a() {
        return nvFactory;
    }

    /** Whether requests go to the nvnetwork factory (true, the default) or to the OkHttp one. */
    public void a(boolean useNv) {
        this.useNv = useNv;
    }

    @Override
    public com.sankuai.meituan.retrofit2.raw.a_2 get(Request request) {
        if (useNv && nvFactory != null) {
            return nvFactory.get(request);
        }
        if (okFactory != null) {
            return okFactory.get(request);
        }
        if (nvFactory != null) {
            return nvFactory.get(request);
        }
        throw new IllegalStateException("no call factory");
    }
}
