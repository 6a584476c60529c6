package com.drarevel.account.net.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.drarevel.account.utils.Preconditions;
import com.meituan.metrics.traffic.reflection.b_2;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.f_2;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.a_2;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;
import com.squareup.okhttp.OkHttpClient;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Process-wide holder of the debug environment switch and mock settings. baseUrlArray,
 * apiBaseUrlArray, tfzBaseUrlArray and sliderUrlArray are all indexed by the same baseUrlType, so
 * they must keep the same length and the same row order: row 0 prod, row 1 staging, row 2 test.
 */
public final class MYDebugManager {

    /**
     * base url数组
     */
    public static final String[][] baseUrlArray = new String[][]{
            {"https://account.example", "prod环境"},//prod环境
            {"http://passport.staging.example", "staging环境"},//staging环境
            {"http://passport.test.example", "test环境"},//test环境
    };

    /**
     * api base url数组
     */
    public static final String[][] apiBaseUrlArray = new String[][]{
            {"https://account.example", "prod环境"},//prod环境
            {"http://api.staging.example", "staging环境"},//staging环境
            {"http://api.test.example", "test环境"},//test环境

    };

    /**
     * tfz base url数组
     */
    public static final String[][] tfzBaseUrlArray = new String[][]{
            {"https://tfz.example", "prod环境"},//prod环境
            {"https://tfz.staging.example", "staging环境"},//staging环境
            {"https://tfz.test.example", "test环境"},//test环境
    };

    /**
     * 滑块 base url数组
     */
    public static final String[][] sliderUrlArray = new String[][]{
            {"https://tfz.example/yamaha/slider", "prod环境"},//prod环境
            {"https://tfz.staging.example/yamaha/slider", "staging环境"},//staging环境
            {"https://tfz.test.example/yamaha/slider", "test环境"},//test环境
    };

    /**
     * baseUrlArray中默认Base Url下标
     */
    public final int defaultBaseUrlType;

    /**
     * 单例实例持有类
     */
    public static final class InstanceHolder {
        public static MYDebugManager instance = new MYDebugManager();
    }

    public static MYDebugManager getInstance() {
        return InstanceHolder.instance;
    }

    public boolean mock = false;
    public String mockUid = "";
    public int baseUrlType;

    public DebugPrefs prefs;

    public MYDebugManager() {
        //默认prod环境
        boolean baseUrlCheck = false;
        int defaultType;
        // If no row matches, the loop leaves defaultType equal to the array length, and the check
        // below throws so that out-of-range index is never used. With the current table the prod
        // URL is row 0, so the default is 0.
        for (defaultType = 0; defaultType < baseUrlArray.length; defaultType++) {
            if (TextUtils.equals("https://account.example", baseUrlArray[defaultType][0])) {
                baseUrlCheck = true;
                break;
            }
        }
        this.defaultBaseUrlType = defaultType;
        this.baseUrlType = defaultBaseUrlType;

        if (!baseUrlCheck) {
            throw new IllegalArgumentException("MYDebugManager.BASE_URL_ARRAY中必须包含MYConstants.BASE_URL");
        }
    }

    /**
     * Only the first call creates the prefs and loads saved values; later calls are ignored, even
     * with another context. Before this runs, the setters change memory only and nothing is
     * persisted.
     */
    public void initPrefs(Context context) {
        if (prefs == null) {
            prefs = new DebugPrefs(context);
            prefs.restore();
        }
    }

    /**
     * Copies only the outer array; each row in the result is the same object as the row in
     * baseUrlArray.
     */
    public static String[][] getBaseUrlArray() {
        return baseUrlArray.clone();
    }

    /**
     * Returns a copy of the {url, label} pair so callers cannot change the shared table.
     */
    public String[] getBaseUrl() {
        return baseUrlArray[baseUrlType].clone();
    }

    public String[] getApiBaseUrl() {
        return apiBaseUrlArray[baseUrlType].clone();
    }

    public String[] getTfzBaseUrl() {
        return tfzBaseUrlArray[baseUrlType].clone();
    }

    public String[] getSliderUrl() {
        return sliderUrlArray[baseUrlType].clone();
    }

    public boolean isMock() {
        return mock;
    }

    public String getMockUid() {
        return mockUid;
    }

    public int getBaseUrlType() {
        return baseUrlType;
    }

    public void setMock(boolean mock) {
        this.mock = mock;
        if (prefs != null) {
            prefs.saveMock(mock);
        }
    }

    /**
     * The index is checked against baseUrlArray's length before it is stored or persisted. The
     * same index also selects the row in the api, tfz and slider tables.
     */
    public void setBaseUrlType(int baseUrlType) {
        Preconditions.checkElementIndex(baseUrlType, baseUrlArray.length, "下标要在DebugUtils.BASE_URL_ARRAY的长度范围内，" +
                "或者为DebugManager.baseUrlDefaultType");
        this.baseUrlType = baseUrlType;
        if (prefs != null) {
            prefs.saveBaseUrlType(baseUrlType);
        }
    }

    /**
     * The uid is stored and persisted before the request is made, so it is kept even if the
     * request fails. The returned Observable sends nothing until it is subscribed.
     */
    public Observable<ResponseBody> registerMock2(String uid) {
        this.mockUid = uid;
        if (prefs != null) {
            prefs.saveMockUid(uid);
        }

        return createMockApi().registerMock("0__0", uid)
                .doOnNext(responseBody -> {
                    if (responseBody != null) {
                        String resStr = responseBody.string();
                        Log.e("DEBUG", "doOnNext MYDebugManager::registerMock responce = " + responseBody + ": " + resStr);
                    }
                })
                .doOnError(e -> Log.e("DEBUG", "doOnError MYDebugManager::registerMock e = " + e + ": " + e.getMessage()));
    }

    /**
     * Builds a new client and Retrofit instance on every call; nothing is cached between requests.
     */
    public final MockApi createMockApi() {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("https://appmock.example")
                .addCallAdapterFactory(f_2.a(Schedulers.io()));
        OkHttpClient client = new OkHttpClient();
        b_2.a(client);
        Retrofit retrofit = builder.callFactory(a_2.a(client)).build();
        return retrofit.create(MockApi.class);
    }

    public interface MockApi {

        @GET("/mw/register")
        Observable<ResponseBody> registerMock(@Query("_") String randomTimestamp,
                                              @Query("uid") String uid);
    }

    /**
     * Persists the debug settings in the "drarevel-account" preferences file. Holds the application
     * context weakly; every method returns without doing anything once it has been cleared.
     */
    public final class DebugPrefs {

        public WeakReference<Context> contextRef;

        public DebugPrefs(Context context) {
            this.contextRef = new WeakReference<>(context.getApplicationContext());
        }

        /**
         * Overwrites the in-memory values with saved ones; missing keys fall back to an empty uid,
         * mock off and defaultBaseUrlType.
         */
        public void restore() {
            Context context = this.contextRef.get();
            if (context == null) {
                return;
            }

            SharedPreferences sharedPreferences = context.getSharedPreferences("drarevel-account", Context.MODE_PRIVATE);
            String mockUid = sharedPreferences.getString("mock-uid", "");
            boolean isMock = sharedPreferences.getBoolean("is-mock", false);
            int baseUrlType = sharedPreferences.getInt("base-url-type", defaultBaseUrlType);
            MYDebugManager.this.mockUid = mockUid;
            MYDebugManager.this.mock = isMock;
            MYDebugManager.this.baseUrlType = baseUrlType;

            // While mock is on, each restore registers the saved uid again, which also writes it
            // back. The empty error callback keeps a failed request from being rethrown as an
            // unhandled error.
            if (isMock()) {
                MYDebugManager.getInstance().registerMock2(mockUid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {

                        }, e -> {

                        });
            }
        }

        public void saveMockUid(String mockUid) {
            Context context = this.contextRef.get();
            if (context == null) {
                return;
            }

            // apply() writes asynchronously, so the value may not be on disk yet when this
            // returns.
            context.getSharedPreferences("drarevel-account", Context.MODE_PRIVATE).edit()
                    .putString("mock-uid", mockUid)
                    .apply();
        }

        /**
         * Takes a boxed Boolean; a null argument would fail when unboxed for putBoolean. setMock
         * always passes a primitive.
         */
        public void saveMock(Boolean isMock) {
            Context context = this.contextRef.get();
            if (context == null) {
                return;
            }

            context.getSharedPreferences("drarevel-account", Context.MODE_PRIVATE).edit()
                    .putBoolean("is-mock", isMock)
                    .apply();
        }

        public void saveBaseUrlType(int baseUrlType) {
            Context context = this.contextRef.get();
            if (context == null) {
                return;
            }

            context.getSharedPreferences("drarevel-account", Context.MODE_PRIVATE).edit()
                    .putInt("base-url-type", baseUrlType)
                    .apply();
        }
    }
}
