package com.dianping.titans.service;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;

import org.json.JSONObject;

import java.util.List;

/** The offline-package service: configs, bundle infos and debug reports (full URLs each). */
public interface Api {

    /** The service configs (URL to cached-file rules) at the URL. */
    @GET
    Call<List<ServiceConfig>> getServiceConfig(@Url String url);

    /** The latest bundles for the requested scopes/groups/hashes ({"data": [...]}). */
    @POST
    Call<NetResult.OfflineBundleResult> getOfflineBundles(@Url String url, @Body JSONObject data);

    /** Posts a JSON report; only the status code is read. */
    @POST
    Call<Object> postJSON(@Url String url, @Body JSONObject body);
}
