package com.dianping.titans.shark;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.k0;

import org.json.JSONObject;

/** The requests a page sends over Shark (full URLs; raw response bodies). */
public interface SharkApi {

    @GET
    Call<k0> doGet(@Url String url, @Header("Cookie") String cookie);

    @POST
    Call<k0> doPost(@Url String url, @Header("Content-Type") String contentType, @Header("Cookie") String cookie,
                    @Body JSONObject body);

    @POST
    Call<k0> doPost(@Url String url, @Header("Content-Type") String contentType, @Header("Cookie") String cookie,
                    @Body String body);
}
