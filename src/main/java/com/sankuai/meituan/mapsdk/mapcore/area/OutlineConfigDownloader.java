package com.sankuai.meituan.mapsdk.mapcore.area;

import com.sankuai.meituan.mapsdk.maps.MapUtils;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.g_2;
import com.sankuai.meituan.retrofit2.http.x;
import com.sankuai.meituan.retrofit2.k0;
import com.sankuai.meituan.retrofit2.m0;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OutlineConfigDownloader {
    public interface DownloaderApi {
        @g_2
        Call<k0> download(@x String url);
    }

    public static m0 retrofit;
    public static DownloaderApi downloaderApi;

    static {
        // Built once at class load and shared by every download: 10-second connect and read
        // timeouts, retrying on connection failure.
        final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();
        m0.e_2 builder = new m0.e_2();
        builder.a(MapUtils.HOST_URL);
        builder.a(com.sankuai.meituan.retrofit2.converter.gson.a_2.a());
        builder.a(com.sankuai.meituan.retrofit2.callfactory.okhttp3.a_2.a(client));
        retrofit = builder.a();
        downloaderApi = retrofit.a(DownloaderApi.class);
    }

    /**
     * Uses the full URL given on each call, not the base in MapUtils.HOST_URL.
     */
    public static Call<k0> downloadOutlineConfig(String url) {
        return downloaderApi.download(url);
    }
}
