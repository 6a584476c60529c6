package com.meituan.android.downloadmanager.retrofit;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.g_2;
import com.sankuai.meituan.retrofit2.http.j_2;
import com.sankuai.meituan.retrofit2.http.k;
import com.sankuai.meituan.retrofit2.http.w;
import com.sankuai.meituan.retrofit2.http.x;
import com.sankuai.meituan.retrofit2.k0;

import java.util.Map;

/**
 * Http 工具类
 */
public interface DownloadInterface {

    /**
     * Each call supplies its own url, range and extra map; the range value is bound to the name
     * "Range".
     */
    @g_2
    @w
    Call<k0> getDownloadBody(@x String url,@j_2("Range") String range,@k Map<String, String> map);

}
