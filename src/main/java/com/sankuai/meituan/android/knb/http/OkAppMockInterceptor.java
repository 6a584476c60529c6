package com.sankuai.meituan.android.knb.http;

import android.text.TextUtils;

import com.sankuai.meituan.android.knb.KNBWebManager;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 1. mock 请求头更改
 * 2. mock 请求host更改
 *
 * 当开关开启时，将url的host替换成mock host,
 * 并且添加特殊请求头（原host、scheme、端口等）
 */
public class OkAppMockInterceptor implements Interceptor {

    public static final String ORIGINAL_HOST_KEY = "MKOriginHost";
    public static final String DEFAULT_MOCK_HOST = "appmock.example";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException{
        Request request = chain.request();
        //判断 webview http mock 是否命中. 未命中直接返回其本身
        if(!AppMockManager.enbale){
            return chain.proceed(request);
        }
        HttpUrl.Builder urlBuilder = request.httpUrl().newBuilder();

        // 对kv参数做uuid添加
        urlBuilder.addQueryParameter("uuid", KNBWebManager.getEnvironment().getUUID());

        // The MK headers below are read from this url, which has the uuid but still its original
        // host, scheme and port.
        HttpUrl url = urlBuilder.build();

        HttpUrl.Builder mockUrlBuilder = url.newBuilder();
        mockUrlBuilder.host(DEFAULT_MOCK_HOST);
        Request.Builder mockRequestBuilder = request.newBuilder();
        mockRequestBuilder.url(mockUrlBuilder.build());

        // The real target is carried in headers so it survives the host rewrite to
        // DEFAULT_MOCK_HOST.
        mockRequestBuilder.header(ORIGINAL_HOST_KEY, url.host());
        mockRequestBuilder.header("MKScheme", url.scheme());
        String tunnetType = "http";
        // The tunnel type is always "http", even for https URLs.
        mockRequestBuilder.header("MKTunnelType", tunnetType);
        mockRequestBuilder.header("MKAppID", "10");
        // MKOriginPort is sent only when the port differs from the value r.c gives for the scheme.
        if(url.port() != HttpUrl.defaultPort(url.scheme())){
            mockRequestBuilder.header("MKOriginPort", "" + url.port());
        }
        // mkunionid is added only for report.example URLs and only when the uuid is non-empty.
        if(url.url().toString().contains("report.example")){
            String uuid = KNBWebManager.getEnvironment().getUUID();
            if(!TextUtils.isEmpty(uuid)){
                mockRequestBuilder.header("mkunionid", uuid);
            }
        }

        Request mockRequest = mockRequestBuilder.build();
        Response response = chain.proceed(mockRequest);

        return response;
    }
}
