package com.sankuai.meituan.mapsdk.mapcore.area;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.meituan.mapsdk.mapcore.config.BaseBean;
import com.sankuai.meituan.mapsdk.mapcore.config.CommonManager;
import com.sankuai.meituan.mapsdk.mapcore.network.ServiceFactory;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.g_2;
import com.sankuai.meituan.retrofit2.http.k;
import com.sankuai.meituan.retrofit2.http.v;

import java.util.HashMap;
import java.util.Map;

public class OutlineConfigManager extends CommonManager {

    public interface AreaApi {
        @g_2("outlineConfig")
        Call<BaseBean<OutlineConfig>> outlineConfig(@v Map<String, String> qs, @k Map<String, String> headers);
    }

    public static final AreaApi areaApi = ServiceFactory.INSTANCE.create(AreaApi.class);


    /**
     * Leaves out version when it is null or empty. preInject then adds key, uuid, sig and
     * timestamp, and any of these already in qs are overwritten.
     */
    public static Call<BaseBean<OutlineConfig>> getOutlineConfig(Context context, String version) {
        Map<String, String> qs = new HashMap<>();
        if (!TextUtils.isEmpty(version)) {
            qs.put("version", version);
        }
        preInject(context, qs);
        return areaApi.outlineConfig(qs, addHeaders(context));
    }

}
