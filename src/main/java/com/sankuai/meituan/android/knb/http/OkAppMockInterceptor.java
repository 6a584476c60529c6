package com.sankuai.meituan.android.knb.http;

import android.text.TextUtils;

import com.sankuai.meituan.android.knb.KNBWebManager;
import com.squareup.okhttp.r;
import com.squareup.okhttp.s;
import com.squareup.okhttp.w;
import com.squareup.okhttp.y;

import java.io.IOException;

/**
 * 1. mock 请求头更改
 * 2. mock 请求host更改
 *
 * 当开关开启时，将url的host替换成mock host,
 * 并且添加特殊请求头（原host、scheme、端口等）
 */
public class OkAppMockInterceptor implements s {

    public static final String ORIGINAL_HOST_KEY = "MKOriginHost";
    public static final String DEFAULT_MOCK_HOST = "appmock.example";

    @Override
    public y intercept(s.a_2 chain) throws IOException{
        w request = chain.request();
        //判断 webview http mock 是否命中. 未命中直接返回其本身
        if(!AppMockManager.enbale){
            return chain.a(request);
        }
        r.b_2 urlBuilder = request.d().i();

        // 对kv参数做uuid添加
        urlBuilder.b("uuid", KNBWebManager.getEnvironment().getUUID());

        // The MK headers below are read from this url, which has the uuid but still its original
        // host, scheme and port.
        r url = urlBuilder.a();

        r.b_2 mockUrlBuilder = url.i();
        mockUrlBuilder.b(DEFAULT_MOCK_HOST);
        w.b_2 mockRequestBuilder = request.g();
        mockRequestBuilder.a(mockUrlBuilder.a());

        // The real target is carried in headers so it survives the host rewrite to
        // DEFAULT_MOCK_HOST.
        mockRequestBuilder.a(ORIGINAL_HOST_KEY, url.g());
        mockRequestBuilder.a("MKScheme", url.m());
        String tunnetType = "http";
        // The tunnel type is always "http", even for https URLs.
        mockRequestBuilder.a("MKTunnelType", tunnetType);
        mockRequestBuilder.a("MKAppID", "10");
        // MKOriginPort is sent only when the port differs from the value r.c gives for the scheme.
        if(url.j() != r.c(url.m())){
            mockRequestBuilder.a("MKOriginPort", "" + url.j());
        }
        // mkunionid is added only for report.example URLs and only when the uuid is non-empty.
        if(url.o().toString().contains("report.example")){
            String uuid = KNBWebManager.getEnvironment().getUUID();
            if(!TextUtils.isEmpty(uuid)){
                mockRequestBuilder.a("mkunionid", uuid);
            }
        }

        w mockRequest = mockRequestBuilder.a();
        y response = chain.a(mockRequest);

        return response;
    }
}
