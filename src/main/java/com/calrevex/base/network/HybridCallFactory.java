package com.calrevex.base.network;

import android.text.TextUtils;

import com.sankuai.meituan.retrofit2.Request;

public class HybridCallFactory extends com.sankuai.meituan.retrofit2.callfactory.oknv.a_2 {
    // Requests whose URL starts with one of these prefixes go through the NV network factory.
    public static String[] nvUrlPrefixes;
    public com.sankuai.meituan.retrofit2.callfactory.oknv.a_2 delegate;

    public HybridCallFactory(com.sankuai.meituan.retrofit2.callfactory.okhttp.a_2 okHttpFactory, com.sankuai.meituan.retrofit2.callfactory.nvnetwork.a_2 nvFactory) {
        this.delegate = com.sankuai.meituan.retrofit2.callfactory.oknv.a_2.a(okHttpFactory, nvFactory);
    }

    public static HybridCallFactory create(com.sankuai.meituan.retrofit2.callfactory.okhttp.a_2 okHttpFactory, com.sankuai.meituan.retrofit2.callfactory.nvnetwork.a_2 nvFactory) {
        return new HybridCallFactory(okHttpFactory, nvFactory);
    }

    @Override
    public com.sankuai.meituan.retrofit2.raw.a_2 get(Request request) {
        return shouldUseNvNetwork(request) ? this.delegate.a().get(request) : this.delegate.get(request);
    }

    @Override
    public com.sankuai.meituan.retrofit2.callfactory.nvnetwork.a_2 a() {
        return this.delegate.a();
    }

    @Override
    public void a(boolean z) {
        this.delegate.a(z);
    }

    public final boolean shouldUseNvNetwork(Request request) {
        if (!(nvUrlPrefixes == null || nvUrlPrefixes.length <= 0 || TextUtils.isEmpty(request.url()))) {
            for (String prefix : nvUrlPrefixes) {
                if (request.url().startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }
}
