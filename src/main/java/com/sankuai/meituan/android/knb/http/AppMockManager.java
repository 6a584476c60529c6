package com.sankuai.meituan.android.knb.http;

import android.annotation.TargetApi;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.squareup.okhttp.q;
import com.squareup.okhttp.u;
import com.squareup.okhttp.w;
import com.squareup.okhttp.x;
import com.squareup.okhttp.y;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AppMockManager {
    public static volatile u okHttpClient;

    public static boolean enbale = false;

    /**
     * 根据请求参数，获取mock请求的响应
     *
     * @param webResourceRequest
     * @return 如果mock接口获取失败，则返回null
     */
    @TargetApi(21)
    public static  WebResourceResponse getMockResponse(WebResourceRequest webResourceRequest)  throws IOException{
        // Returning null lets the WebView load the request itself. WebResourceRequest carries no
        // body, so a POST could not be forwarded.
        if("post".equalsIgnoreCase(webResourceRequest.getMethod())){  //post method mock temporarily not supported
            return null;
        }
        u okHttpClient = AppMockManager.getOkHttpClient();

        q.b_2 requestHeader = new q.b_2();
        if(webResourceRequest.getRequestHeaders() != null){
            for(Map.Entry<String, String> headerEntry : webResourceRequest.getRequestHeaders().entrySet()){
                requestHeader.a(headerEntry.getKey(), headerEntry.getValue());
            }
        }
        w.b_2 requestBuilder = new w.b_2();
        requestBuilder.a(requestHeader.a()).b(webResourceRequest.getUrl().toString());
        // The body is always null, so only body-less requests are replayed through the mock
        // client.
        requestBuilder.a(webResourceRequest.getMethod(), (x) null);

        y response = null;
        try {
            response = okHttpClient.a(requestBuilder.a()).b();
        }catch (IOException e) {
            throw e;
        }
        // A null return means no mock response, and the caller loads the page normally.
        if(response == null || !response.g()){
            return null;
        }

        q responseHeaders = response.f();
        String mimeType = "text/plain";
        Map<String, String> responseHeaderMap = new HashMap<String, String>();
        for (int i = 0, size = responseHeaders.b(); i < size; i++) {
            String key = responseHeaders.a(i);
            String value = responseHeaders.b(i);
            // The MIME type is the part of Content-Type before the first ';', so "text/html;
            // charset=utf-8" gives "text/html". A value starting with ';' is kept whole, and the
            // encoding is always passed as UTF-8.
            if("Content-Type".equalsIgnoreCase(key) && !TextUtils.isEmpty(value)){
                int index = value.indexOf(";");
                if(index > 0){
                    mimeType = value.substring(0, index);
                } else {
                    mimeType = value;
                }
            }
            // If a header name repeats, the last value wins.
            responseHeaderMap.put(key, value);
        }

        final WebResourceResponse webResourceResponse = new WebResourceResponse(mimeType,
                "UTF-8",
                response.d(),
                response.h(),
                responseHeaderMap,
                response.a().a());

        return webResourceResponse;
    }

    /**
     * 懒加载 OkHttp Client
     */
    public static u getOkHttpClient(){
        // Double-checked lazy init on a volatile field. The interceptor is added only when the
        // client is created, so every request from this client is rewritten by
        // OkAppMockInterceptor.
        if(okHttpClient == null){
            synchronized (AppMockManager.class) {
                if(okHttpClient == null) {
                    okHttpClient = new u();
                    okHttpClient.v().add(new OkAppMockInterceptor());
                }
            }
        }
        return okHttpClient;
    }
}
