package com.drarevel.account.net.retrofit.interceptors;

import com.drarevel.account.net.common.MYDebugManager;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.u;

import java.io.IOException;
import java.net.URL;

/**
 * <p>描述：对于passport相关接口，需要自定义url</p>
 */
public final class PassportUrlInterceptor implements u {

    /**
     * Rewrites every request onto the first configured base URL. When the base URL type is 0, a
     * "/passport" prefix is also added to the path.
     */
    @Override
    public com.sankuai.meituan.retrofit2.raw.b_2 intercept(u.a_2 chain) throws IOException {
        String newBaseUrl = MYDebugManager.getInstance().getBaseUrl()[0];
        Request oldRequest = chain.request();

        String newUrl;
        Request newRequest;
        String oldUrl = oldRequest.url();
        if (!oldUrl.contains(newBaseUrl)){
            URL tmpNewUrl = new URL(oldUrl);
            newUrl = newBaseUrl + oldUrl.substring(tmpNewUrl.getProtocol().length() + 3 + tmpNewUrl.getAuthority().length());
        }else {
            newUrl = oldUrl;
        }

        // This replaces the result above even when the old URL already contained the base URL, so
        // "/passport" is always inserted in this mode.
        if (MYDebugManager.getInstance().getBaseUrlType() == 0) {
            URL tmpNewUrl = new URL(oldUrl);
            newUrl = newBaseUrl + "/passport" + oldUrl.substring(tmpNewUrl.getProtocol().length() + 3 + tmpNewUrl.getAuthority().length());
        }

        // The request is rebuilt only when the URL actually changed.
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
