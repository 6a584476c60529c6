package com.sankuai.meituan.mapsdk.mapcore.config;

import android.content.Context;

import com.sankuai.meituan.mapsdk.mapcore.network.ServiceFactory;
import com.sankuai.meituan.mapsdk.mapcore.preference.PreferenceStore;
import com.sankuai.meituan.mapsdk.mapcore.utils.ClientInfo;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.g_2;
import com.sankuai.meituan.retrofit2.http.k;
import com.sankuai.meituan.retrofit2.http.v;

import java.util.HashMap;
import java.util.Map;

public class CommonManager {
    public static final String TIMESTAMP = "timestamp";
    public static final String SIG = "sig";
    public static final String UUID = "uuid";
    public static final String KEY = "key";

    public static final String IDENTITY_CLIENT = "X-Identity-Client";
    public static final String IDENTITY_USER = "X-Identity-User";
    public static final String IDENTITY_DEVICE = "X-Identity-Device";
    public static final String IDENTITY_REQUEST = "X-Identity-Request";

    public interface CommonApi {
        @g_2("config")
        Call<BaseBean<Config>> config(@v Map<String, String> qs);

        @g_2("config")
        Call<BaseBean<Config>> config(@v Map<String, String> qs, @k Map<String, String> headers);
    }

    public static final CommonApi SEARCH_API = ServiceFactory.INSTANCE.create(CommonApi.class);

    /**
     * Values are Objects in a raw Map. The request id is the current time in hex, e.g. 1000 ms
     * gives "3e8".
     */
    public static Map addHeaders(Context context) {
        Map<String, Object> headers = new HashMap<>();
        PreferenceStore prefs = PreferenceStore.getInstance(context);
        headers.put(IDENTITY_CLIENT, ClientInfo.getKey(context));
        headers.put(IDENTITY_USER, prefs.getUserId());
        headers.put(IDENTITY_DEVICE, prefs.getDeviceId());
        headers.put(IDENTITY_REQUEST, Long.toHexString(System.currentTimeMillis()));
        return headers;
    }


    public static Call<BaseBean<Config>> config(Context context, Map<String, String> qs) {
        preInject(context, qs);
        return SEARCH_API.config(qs, addHeaders(context));
    }

    /**
     * Writes into the caller's map, which must be mutable and non-null. The timestamp is decimal
     * milliseconds, unlike the hex request header.
     */
    public static void preInject(Context context, Map<String, String> qs) {
        PreferenceStore config = PreferenceStore.getInstance(context);
        qs.put(KEY, ClientInfo.getKey(context));
        qs.put(UUID, config.getUuid());
        qs.put(SIG, config.getSig());
        qs.put(TIMESTAMP, String.valueOf(System.currentTimeMillis()));
    }
}
