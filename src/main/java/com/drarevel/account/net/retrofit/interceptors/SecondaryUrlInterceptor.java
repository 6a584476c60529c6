package com.drarevel.account.net.retrofit.interceptors;

import com.drarevel.account.net.common.MYDebugManager;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.u;

import java.io.IOException;
import java.net.URL;

/**
 * <p>描述：对于api接口， 自定义url</p>
 */
public final class SecondaryUrlInterceptor implements u {

    @Override
    public com.sankuai.meituan.retrofit2.raw.b_2 intercept(u.a_2 chain) throws IOException {
        // Only the first entry of the configured API base URL array is used.
        String newBaseUrl = MYDebugManager.getInstance().getApiBaseUrl()[0];
        Request oldRequest = chain.request();

        String newUrl;
        Request newRequest;
        String oldUrl = oldRequest.url();
        if (!oldUrl.contains(newBaseUrl)){
            URL tmpNewUrl = new URL(oldUrl);
            newUrl = newBaseUrl + oldUrl.substring(tmpNewUrl.getProtocol().length() + 3 + tmpNewUrl.getHost().length()
                    + (tmpNewUrl.getPort() != -1 ? String.valueOf(tmpNewUrl.getPort()).length() + 1 : 0));
        }else {
            newUrl = oldUrl;
        }

        // No new request is built when the URL already used the base.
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
