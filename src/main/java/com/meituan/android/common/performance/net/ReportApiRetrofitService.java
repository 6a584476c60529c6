package com.meituan.android.common.performance.net;

import com.meituan.android.common.performance.serialize.ReportSerializer;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.g0;
import com.sankuai.meituan.retrofit2.http.a_2;
import com.sankuai.meituan.retrofit2.http.b_2;
import com.sankuai.meituan.retrofit2.http.l;
import com.sankuai.meituan.retrofit2.http.p;
import com.sankuai.meituan.retrofit2.http.x;

public interface ReportApiRetrofitService {

    @l({"Accept-Charset: UTF-8"})
    @a_2
    @p
    Call<ReportSerializer.ReportResponse> postPerfData(@x String url, @b_2 g0 body);

    /**
     * Unlike postPerfData, this declares a gzip Content-Encoding, so the two methods do not take
     * the same body form.
     */
    @l({"Accept-Charset: UTF-8", "Content-Encoding: gzip"})
    @p
    Call<ReportSerializer.ReportResponse> postCrashData(@x String url, @b_2 g0 body);
}
