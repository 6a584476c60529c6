package com.drarevel.account.net.retrofit.interceptors;

import com.drarevel.account.net.common.MYDebugManager;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.u;

import java.io.IOException;
import java.net.URL;

/**
 * <p>将请求的BaseUrl重定向为调试配置中的地址</p>
 */
public class BaseUrlInterceptor implements u {
    @Override
    public com.sankuai.meituan.retrofit2.raw.b_2 intercept(u.a_2 chain) throws IOException {
        // Only the first entry of the configured array is used.
        String newBaseUrl = MYDebugManager.getInstance().getTfzBaseUrl()[0];
        Request oldRequest = chain.request();

        // 获取旧地址
        String oldUrl = oldRequest.url();

        // 重建接口地址
        String newUrl;
        // 根据新的BaseUrl构建接口调用地址
        if (!oldUrl.contains(newBaseUrl)) {
            URL tmpNewUrl = new URL(oldUrl);
            newUrl = newBaseUrl + oldUrl.substring(tmpNewUrl.getProtocol().length() + 3 + tmpNewUrl.getAuthority().length());
        }else {
            newUrl = oldUrl;
        }

        // 构建新的request请求
        Request newRequest;
        // The original request is passed on unchanged when nothing was rewritten.
        if (!oldUrl.equals(newUrl)) {
            Request.Builder newRequestBuilder = oldRequest.newBuilder();
            newRequestBuilder.url(newUrl);
            newRequest = newRequestBuilder.build();
        }else {
            newRequest = oldRequest;
        }
        return chain.a(newRequest);
    }
}
