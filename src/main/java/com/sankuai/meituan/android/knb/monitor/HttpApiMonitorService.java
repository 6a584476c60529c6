package com.sankuai.meituan.android.knb.monitor;

import android.content.Context;

import com.dianping.monitor.impl.a_2;
import com.sankuai.meituan.android.knb.KNBWebManager;

/**
 *
 * 默认美团appID为10，可通过initAppId修改
 *
 */
public final class HttpApiMonitorService extends a_2{
    public static final int WEBVIEW_SSL_ERROR_OFFSET = -699;
    public static final int WEBVIEW_ERROR_OFFSET = -600;
    public static HttpApiMonitorService mInstance = null;
    public static int meituanAppId = 10;

    /**
     *
     * 设置美团appid
     *
     */
    public static void initAppId(int appId){
        // This only affects instances built afterwards. Once mInstance exists, getInstance ignores
        // any appId.
        meituanAppId = appId;
    }

    /**
     *
     * 重置单例
     *
     */
    public static void releaseInstance(){
        // The next getInstance call builds a fresh instance with the context and appId passed
        // then.
        mInstance = null;
    }

    public HttpApiMonitorService(Context context, int appId) {
        super(context, appId);
    }

    /**
     * 获取HttpApiMonitorService 此方法废弃，请使用getInstance(Context, int)
     * @param context
     */
    @Deprecated
    public static HttpApiMonitorService getInstance(final Context context){
        return getInstance(context, meituanAppId);
    }

    /**
     * context and appId are used only on the first call. Later calls return the existing instance
     * unchanged.
     */
    public static HttpApiMonitorService getInstance(final Context context, int appId){
        if (mInstance == null) {
            synchronized (HttpApiMonitorService.class) {
                if (mInstance == null) {
                    mInstance = new HttpApiMonitorService(context, appId);
                }
            }
        }
        return mInstance;
    }

    @Override
    public String getUnionid() {
        // Returns an empty string when no environment is set.
        if(KNBWebManager.getEnvironment() != null){
            return KNBWebManager.getEnvironment().getUUID();
        }
        return "";
    }

    /**
     * "http" maps to 0 and "https" to 8. Anything else, null included, falls back to 0.
     */
    private int getHttpTunnel(String tunnel){
        if("http".equalsIgnoreCase(tunnel)){
            return 0;
        }else if("https".equalsIgnoreCase(tunnel)){
            return 8;
        }
        return 0;
    }
}
