package com.meituan.android.common.kitefly;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.g0;
import com.sankuai.meituan.retrofit2.k0;
import com.sankuai.meituan.retrofit2.http.b_2;
import com.sankuai.meituan.retrofit2.http.l;
import com.sankuai.meituan.retrofit2.http.p;
import com.sankuai.meituan.retrofit2.http.t;

public interface LogUploadService {

    /**
     * This header declares the request body as gzip-encoded.
     */
    @l({"Content-Encoding:gzip"})
    @p("perf/{url}")
    Call<k0> postLogData(@b_2 g0 body, @t("url") String url);
}
