package com.sankuai.meituan.android.knb.http;

import android.annotation.TargetApi;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AppMockManager {
    public static volatile OkHttpClient okHttpClient;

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
        OkHttpClient okHttpClient = AppMockManager.getOkHttpClient();

        Headers.Builder requestHeader = new Headers.Builder();
        if(webResourceRequest.getRequestHeaders() != null){
            for(Map.Entry<String, String> headerEntry : webResourceRequest.getRequestHeaders().entrySet()){
                requestHeader.add(headerEntry.getKey(), headerEntry.getValue());
            }
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.headers(requestHeader.build()).url(webResourceRequest.getUrl().toString());
        // The body is always null, so only body-less requests are replayed through the mock
        // client.
        requestBuilder.method(webResourceRequest.getMethod(), (RequestBody) null);

        Response response = null;
        try {
            response = okHttpClient.newCall(requestBuilder.build()).execute();
        }catch (IOException e) {
            throw e;
        }
        // A null return means no mock response, and the caller loads the page normally.
        if(response == null || !response.isSuccessful()){
            return null;
        }

        Headers responseHeaders = response.headers();
        String mimeType = "text/plain";
        Map<String, String> responseHeaderMap = new HashMap<String, String>();
        for (int i = 0, size = responseHeaders.size(); i < size; i++) {
            String key = responseHeaders.name(i);
            String value = responseHeaders.value(i);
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
                response.code(),
                response.message(),
                responseHeaderMap,
                response.body().byteStream());

        return webResourceResponse;
    }

    /**
     * 懒加载 OkHttp Client
     */
    public static OkHttpClient getOkHttpClient(){
        // Double-checked lazy init on a volatile field. The interceptor is added only when the
        // client is created, so every request from this client is rewritten by
        // OkAppMockInterceptor.
        if(okHttpClient == null){
            synchronized (AppMockManager.class) {
                if(okHttpClient == null) {
                    okHttpClient = new OkHttpClient();
                    okHttpClient.interceptors().add(new OkAppMockInterceptor());
                }
            }
        }
        return okHttpClient;
    }
}
