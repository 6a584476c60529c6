package com.zalnovan.net;

import android.text.TextUtils;

import com.calrevex.CalrevexApp;
import com.calrevex.base.LoginHelper;
import com.calrevex.util.AppConfig;
import com.calrevex.util.AppGlobals;
import com.calrevex.util.CityUtil;
import com.calrevex.util.NetworkUtils;
import com.calrevex.util.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.AppContextProvider;
import com.zalnovan.ypbuild.UnProguardable;
import com.zalnovan.utils.ParamSigner;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the query parameters, headers and options for one request. STATIC_PARAMS is shared by
 * all instances. params, the header map and the suffix map belong to this instance only.
 */
public class YPParam implements UnProguardable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String CLIENTPLATFORM = "clientPlatform";
    private static final String SELLCHANNEL = "sellChannel";
    private static final String CLIENTVERSION = "clientVersion";
    private static final String CITYID = "cityId";
    private static final String LATITUDE = "lat";
    private static final String LONGITUDE = "lng";
    private static final String TOKEN = "token";
    private static final String APPSOURCE = "appSource";
    private static final String APPVERSION = "appVersion";
    private static final String DEVICEID = "deviceId";
    private static final String IMEI = "imei";
    /**
     * Shared by every instance. It is filled by a constructor and then copied into each new
     * instance's params.
     */
    private static Map<String, String> STATIC_PARAMS;
    /**
     * Per instance despite the name. The constructor puts the user token here.
     */
    private Map<String, String> STATIC_HEADER;
    private Map<String, String> params;
    private Map<String, Object> rawParams;
    private Map<String, String> mSuffixUrlParamMap;
    private int httpType;
    private boolean allowRetry;
    private boolean shouldCache;
    private String url;
    private int signType;
    private int contentType;
    private boolean isShowRequest;
    private Object mShowRequestObject;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b72fbf1d0b56beab1746fc42e38404ce", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b72fbf1d0b56beab1746fc42e38404ce", new Class[0], Void.TYPE);
        } else {
            STATIC_PARAMS = new HashMap<>();
        }
    }

    public YPParam() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c082121c24513512a86b36bd10e155d0", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c082121c24513512a86b36bd10e155d0", new Class[0], Void.TYPE);
            // On dispatch no field is set, so params and the header map stay null. The null checks
            // in addParams, addHeader and clear allow for this.
            return;
        }
        this.STATIC_HEADER = new HashMap();
        this.params = new HashMap();
        this.rawParams = null;
        this.mSuffixUrlParamMap = new HashMap<>();
        this.httpType = 0;
        // Sign type that params() hands to ParamSigner.sign, unless setSignType replaces it.
        this.signType = -1;
        this.contentType = 1;
        // Device values are read only while the shared map is empty, and empty values are skipped.
        // Once any entry is stored, none of them is read again for the life of the class.
        if (STATIC_PARAMS.isEmpty()) {
            addParams(STATIC_PARAMS, "appVersion", NetworkUtils.getAppVersion(AppContextProvider.getContext()));
            addParams(STATIC_PARAMS, "deviceId", NetworkUtils.getDeviceId(AppContextProvider.getContext()));
            addParams(STATIC_PARAMS, IMEI, NetworkUtils.getImei(AppContextProvider.getContext()));
            addParams(STATIC_PARAMS, "appSource", AppGlobals.appSource);
        }
        // A coordinate equal to the string "0" leaves out both lat and lng. A null or empty one is
        // dropped later by latitude() and longitude().
        if (!"0".equalsIgnoreCase(AppGlobals.latitude) && !"0".equalsIgnoreCase(AppGlobals.longitude)) {
            latitude();
            longitude();
        }
        // The token goes into the headers, not into params.
        insertUserToken();
        // Shared values are copied in last. Later changes to STATIC_PARAMS do not reach this
        // instance.
        this.params.putAll(STATIC_PARAMS);
    }

    @Deprecated
    public static YPParam show() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "183d5300b79e58ab6f574e71d7d2d84d", 4611686018427387904L, new Class[0], YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "183d5300b79e58ab6f574e71d7d2d84d", new Class[0], YPParam.class);
        }
        YPParam request = new YPParam();
        // clear() empties params only. The constructor's token header stays and is set again
        // below.
        request.clear();
        request.addHeader("appVersion", NetworkUtils.getAppVersion(CalrevexApp.getAppContext()));
        request.addHeader("token", UserManager.getToken());
        request.isShowRequest(true);
        return request;
    }

    public static YPParam MYShow() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7dae1dd46831053143f342e4b14d7b07", 4611686018427387904L, new Class[0], YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7dae1dd46831053143f342e4b14d7b07", new Class[0], YPParam.class);
        }
        YPParam request = new YPParam();
        // clear() drops lat/lng and the shared device values, so only the fields below are sent.
        // The constructor's token header remains.
        request.clear();
        request.addParams(SELLCHANNEL, "8");
        request.addParams(CLIENTPLATFORM, "1");
        request.addParams(CLIENTVERSION, NetworkUtils.getClientVersion());
        request.addParams(CITYID, String.valueOf(CityUtil.getCityId(AppConfig.appContext)));
        request.addParams(LATITUDE, String.valueOf(CityUtil.getLatitude()));
        request.addParams(LONGITUDE, String.valueOf(CityUtil.getLongitude()));
        // An empty token is skipped by addParams, so the key is left out rather than sent blank.
        request.addParams(TOKEN, LoginHelper.getInstance().getToken());
        return request;
    }

    public static YPParam MYAd() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "90c0beaa526b15367475113d0e40a298", 4611686018427387904L, new Class[0], YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "90c0beaa526b15367475113d0e40a298", new Class[0], YPParam.class);
        }
        YPParam request = new YPParam();
        // Leaves no params at all. Only the token header from the constructor is kept.
        request.clear();
        return request;
    }

    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3a54ddbd524e1a828fc9cf2eab498b4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3a54ddbd524e1a828fc9cf2eab498b4", new Class[0], Void.TYPE);
        } else if (this.params != null) {
            this.params.clear();
        }
    }

    /**
     * Passes the live params map and the current sign type to ParamSigner.sign on every call, then
     * returns that same map. Set the sign type and all parameters before calling this.
     */
    public Map<String, String> params() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec4cbb47f3007cdd9aa34a8768bb009f", 4611686018427387904L, new Class[0], Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec4cbb47f3007cdd9aa34a8768bb009f", new Class[0], Map.class);
        }
        ParamSigner.sign(this.params, getSignType());
        return this.params;
    }

    public void setShowParamsObject(Object showRequestObject) {
        this.mShowRequestObject = showRequestObject;
    }

    public Object getShowParamsObject() {
        return this.mShowRequestObject;
    }

    public Map<String, Object> rawParams() {
        return this.rawParams;
    }

    public Map<String, String> headers() {
        return this.STATIC_HEADER;
    }

    /**
     * Null or empty keys and values are ignored without notice, and an existing key is
     * overwritten. Returns this for chaining.
     */
    public YPParam addParams(final String key, final String val) {
        if (PatchProxy.isSupport(new Object[]{key, val}, this, changeQuickRedirect, false, "b4799f3e79d29bb9be0794d00f1411a9", 4611686018427387904L, new Class[]{String.class, String.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{key, val}, this, changeQuickRedirect, false, "b4799f3e79d29bb9be0794d00f1411a9", new Class[]{String.class, String.class}, YPParam.class);
        }
        if (this.params != null) {
            if (!TextUtils.isEmpty(key)) {
                if (!TextUtils.isEmpty(val)) {
                    this.params.put(key, val);
                }
            }
        }
        return this;
    }

    public YPParam addHeader(final String key, final String val) {
        if (PatchProxy.isSupport(new Object[]{key, val}, this, changeQuickRedirect, false, "29c9d501b4395dfcba28974a25e83c76", 4611686018427387904L, new Class[]{String.class, String.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{key, val}, this, changeQuickRedirect, false, "29c9d501b4395dfcba28974a25e83c76", new Class[]{String.class, String.class}, YPParam.class);
        }
        if (this.STATIC_HEADER != null) {
            if (!TextUtils.isEmpty(key)) {
                if (!TextUtils.isEmpty(val)) {
                    this.STATIC_HEADER.put(key, val);
                }
            }
        }
        return this;
    }

    /**
     * Static form used for the shared map and the header map. It follows the same empty-value rule
     * and returns a null map as null.
     */
    public static Map<String, String> addParams(Map<String, String> map, final String key, final String val) {
        if (PatchProxy
                .isSupport(
                        new Object[]{map, key, val},
                        null,
                        changeQuickRedirect,
                        true,
                        "8f2da6d38c34b0dc2dec03d2aff114e1",
                        4611686018427387904L,
                        new Class[]{Map.class, String.class, String.class}, Map.class)) {
            return (Map) PatchProxy
                    .accessDispatch(
                            new Object[]{map, key, val},
                            null,
                            changeQuickRedirect,
                            true,
                            "8f2da6d38c34b0dc2dec03d2aff114e1",
                            new Class[]{Map.class, String.class, String.class}, Map.class);
        }
        if (map != null) {
            if (!TextUtils.isEmpty(key)) {
                if (!TextUtils.isEmpty(val)) {
                    map.put(key, val);
                }
            }
        }
        return map;
    }

    /**
     * A null map is returned unchanged. Removing a key that is absent changes nothing.
     */
    public Map<String, String> removeParams(Map<String, String> map, final String key) {
        if (PatchProxy
                .isSupport(
                        new Object[]{map, key},
                        this,
                        changeQuickRedirect,
                        false,
                        "f2ef6316b2ddba768577283bfaa89ba5",
                        4611686018427387904L,
                        new Class[]{Map.class, String.class}, Map.class)) {
            return (Map) PatchProxy
                    .accessDispatch(
                            new Object[]{map, key},
                            this,
                            changeQuickRedirect,
                            false,
                            "f2ef6316b2ddba768577283bfaa89ba5",
                            new Class[]{Map.class, String.class}, Map.class);
        }
        if (map != null) {
            map.remove(key);
        }
        return map;
    }

    public int getSignType() {
        return this.signType;
    }

    /**
     * Writes lat only when the global value is non-empty; the "0" check sits in the constructor.
     */
    private void latitude() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9fc599adeb0a8a0da8e6f6c9545e314b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9fc599adeb0a8a0da8e6f6c9545e314b", new Class[0], Void.TYPE);
        } else if (!TextUtils.isEmpty(AppGlobals.latitude)) {
            addParams(LATITUDE, AppGlobals.latitude);
        }
    }

    private void longitude() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7155c2eca4ac060de8542245e31891cf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7155c2eca4ac060de8542245e31891cf", new Class[0], Void.TYPE);
        } else if (!TextUtils.isEmpty(AppGlobals.longitude)) {
            addParams(LONGITUDE, AppGlobals.longitude);
        }
    }

    /**
     * Creates the map if it is missing, for the case where the constructor body did not run. Empty
     * names or values are ignored.
     */
    public void addSuffixUrlParam(final String name, final String value) {
        if (PatchProxy.isSupport(new Object[]{name, value}, this, changeQuickRedirect, false, "98d2f2a8b2d24616f4537f6c5179918b", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, value}, this, changeQuickRedirect, false, "98d2f2a8b2d24616f4537f6c5179918b", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        if (this.mSuffixUrlParamMap == null) {
            this.mSuffixUrlParamMap = new HashMap<>();
        }
        if (!TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(value)) {
                this.mSuffixUrlParamMap.put(name, value);
            }
        }
    }

    public Map<String, String> getSuffixUrlParam() {
        return this.mSuffixUrlParamMap;
    }

    /**
     * The token is read once, at construction. A token obtained later does not reach this
     * instance.
     */
    private void insertUserToken() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "42f790af5989a6ed8381d908c8218b69", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "42f790af5989a6ed8381d908c8218b69", new Class[0], Void.TYPE);
            return;
        }
        String token = UserManager.getToken();
        if (!TextUtils.isEmpty(token)) {
            addParams(this.STATIC_HEADER, TOKEN, token);
        } else {
            removeParams(this.STATIC_HEADER, TOKEN);
        }
    }

    public YPParam setHttpType(int httpType) {
        this.httpType = httpType;
        return this;
    }

    public int getHttpType() {
        return this.httpType;
    }

    public YPParam setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isAllowRetry() {
        return this.allowRetry;
    }

    public void setAllowRetry(boolean allowRetry) {
        this.allowRetry = allowRetry;
    }

    public boolean isShouldCache() {
        return this.shouldCache;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public YPParam setSignType(int signType) {
        this.signType = signType;
        return this;
    }

    public int getContentType() {
        return this.contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public boolean isShowRequest() {
        return this.isShowRequest;
    }

    /**
     * A setter, despite its name. show() sets it to true.
     */
    public void isShowRequest(boolean showRequest) {
        this.isShowRequest = showRequest;
    }
}
