package com.drarevel.account.net.retrofit;

import com.drarevel.account.UserCenter;
import com.drarevel.account.net.retrofit.interceptors.BaseUrlInterceptor;
import com.drarevel.account.net.retrofit.interceptors.CommonParamsInterceptor;
import com.drarevel.account.net.retrofit.interceptors.MockServerInterceptor;
import com.drarevel.account.net.retrofit.interceptors.NetworkCheckInterceptor;
import com.drarevel.account.net.retrofit.interceptors.PassportUrlInterceptor;
import com.drarevel.account.net.retrofit.interceptors.SecondaryUrlInterceptor;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.f_2;
import com.sankuai.meituan.retrofit2.u;
import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc Retrofit 请求构建工厂类
 */
public final class RetrofitFactory {

    /**
     * 构建UserCenter类接口
     *
     * @return T
     */
    public <T> T createUserCenterService(Class<T> c) {
        // Builds a new Retrofit and HTTP client on every call, so callers should keep the returned
        // service rather than recreate it per request. This service uses the chain from
        // buildTfzInterceptors.
        return new Retrofit.Builder()
                .callFactory(com.sankuai.meituan.retrofit2.callfactory.okhttp.a_2.a(createHttpClient()))
                .addInterceptors(buildTfzInterceptors())
                .addCallAdapterFactory(f_2.a())
                .addConverterFactory(com.sankuai.meituan.retrofit2.converter.gson.a_2.a())
                .baseUrl("https://usercenter-inf.example")
                .build()
                .create(c);
    }

    /**
     * 构建Tfz类接口
     *
     * @return T
     */
    public <T> T createTfzService(Class<T> c) {
        // Uses the chain from buildUserCenterInterceptors, whose URL interceptor is added only in
        // debug builds.
        return new Retrofit.Builder()
                .callFactory(com.sankuai.meituan.retrofit2.callfactory.okhttp.a_2.a(createHttpClient()))
                .addInterceptors(buildUserCenterInterceptors())
                .addCallAdapterFactory(f_2.a())
                .addConverterFactory(com.sankuai.meituan.retrofit2.converter.gson.a_2.a())
                .baseUrl("https://tfz.example")

                .build()
                .create(c);
    }

    /**
     * 构建使用另一组拦截器的Usercenter类接口
     *
     * @return T
     */
    public <T> T createSecondaryUserCenterService(Class<T> c) {
        return new Retrofit.Builder()
                .callFactory(com.sankuai.meituan.retrofit2.callfactory.okhttp.a_2.a(createHttpClient()))
                .addInterceptors(buildSecondaryInterceptors())
                .addCallAdapterFactory(f_2.a())
                .addConverterFactory(com.sankuai.meituan.retrofit2.converter.gson.a_2.a())
                .baseUrl("https://usercenter-inf.example")
                .build()
                .create(c);
    }

    /**
     * 构建Dianping类接口
     *
     * @return T
     */
    public <T> T createDianpingService(Class<T> c) {
        // No interceptors are added, so none of the chains used by the other services apply here.
        return new Retrofit.Builder()
                .callFactory(com.sankuai.meituan.retrofit2.callfactory.okhttp.a_2.a(createHttpClient()))
                .addCallAdapterFactory(f_2.a())
                .addConverterFactory(com.sankuai.meituan.retrofit2.converter.gson.a_2.a())
                .baseUrl("https://m.dianping.com")
                .build()
                .create(c);
    }

    /**
     * 构建拦截器集合
     *
     * @return 拦截器集合
     */
    public List<u> buildUserCenterInterceptors() {
        // NetworkCheckInterceptor goes first, MockServerInterceptor last and common parameters
        // between them. The debug flag is read once here, so changing it later does not affect
        // services already built.
        List<u> iterators = new ArrayList<u>();
        iterators.add(new NetworkCheckInterceptor());
        if (UserCenter.getInstance().isDebugBuild()) {
            iterators.add(new BaseUrlInterceptor());
        }
        iterators.add(new CommonParamsInterceptor());
        if (UserCenter.getInstance().isDebugBuild()) {
            iterators.add(new MockServerInterceptor());
        }
        return iterators;
    }

    /**
     * Same order as buildUserCenterInterceptors, with SecondaryUrlInterceptor in place of
     * BaseUrlInterceptor.
     */
    public List<u> buildSecondaryInterceptors() {
        List<u> iterators = new ArrayList<>();
        iterators.add(new NetworkCheckInterceptor());
        if (UserCenter.getInstance().isDebugBuild()) {
            iterators.add(new SecondaryUrlInterceptor());
        }
        iterators.add(new CommonParamsInterceptor());
        if (UserCenter.getInstance().isDebugBuild()) {
            iterators.add(new MockServerInterceptor());
        }
        return iterators;
    }

    /**
     * Unlike the other chains, the URL interceptor here is added in every build, not only in
     * debug.
     */
    public List<u> buildTfzInterceptors() {
        List<u> iterators = new ArrayList<u>();
        iterators.add(new NetworkCheckInterceptor());
        iterators.add(new PassportUrlInterceptor());
        iterators.add(new CommonParamsInterceptor());
        if (UserCenter.getInstance().isDebugBuild()) {
            iterators.add(new MockServerInterceptor());
        }
        return iterators;
    }

    /**
     * 构建 HttpClient 用于访问服务器接口
     *
     * @return OkHttpClient
     */
    public OkHttpClient createHttpClient() {
        //所有请求的okhttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient();
        //适配okhttp流量追踪
        com.meituan.metrics.traffic.reflection.b_2.a(okHttpClient);
        // Every call returns a new client, so each service built by this factory has its own
        // instance.
        return okHttpClient;
    }

}
