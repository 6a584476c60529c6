package com.drarevel.account.net.retrofit.interceptors;

import android.util.Log;

import com.drarevel.account.UserCenter;
import com.drarevel.account.net.common.MYDebugManager;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.u;

import java.io.IOException;
import java.net.URL;

/**
 * <p>Mock服务器拦截器</p>
 */
public final class MockServerInterceptor implements u {

    @Override
    public com.sankuai.meituan.retrofit2.raw.b_2 intercept(u.a_2 chain) throws IOException {
        Request originalRequest = chain.request();

        // Requests pass through untouched unless mock mode is on.
        if (MYDebugManager.getInstance().isMock()) {
            Request.Builder builder = originalRequest.newBuilder();
            URL oldUrl = new URL(originalRequest.url());
            Log.d("MOCK", "oldUrl = " + oldUrl.toString());
            String scheme = oldUrl.getProtocol();
            String host = oldUrl.getHost();
            String file = oldUrl.getFile();
            int port = oldUrl.getPort();
            URL mockUrl = new URL("https://appmock.example");

            // Only the path and query survive, and the original port is dropped. The original
            // host, port and scheme travel only in the MK headers below.
            URL newUrl = new URL(mockUrl.getProtocol(), mockUrl.getHost(), file);

            Log.d("MOCK", "mockUrl = " + mockUrl.toString());
            Log.d("MOCK", "newUrl = " + newUrl.toString());

            builder.url(newUrl.toString());

            builder.header("MKOriginHost", host);
            // getPort() returns -1 when the URL names no explicit port, so the header is then
            // omitted.
            if (port > 0)
                builder.header("MKOriginPort", String.valueOf(port));
            builder.header("MKUnionId", UserCenter.getInstance().getUuid());
            builder.header("MKScheme", scheme);
            builder.header("MKTunnelType", "http");
            builder.header("MKAppID", "YOUR_MOCK_APP_ID");

            originalRequest = builder.build();
        }

        return chain.a(originalRequest);
    }
}
