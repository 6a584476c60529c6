package com.meituan.android.mrn.debug;

import android.content.res.Resources;
import androidx.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.mrn.common.MRNEnvironment;
import com.meituan.android.mrn.config.AppEnvironment;
import com.meituan.android.mrn.engine.BundleEnvironment;
import com.meituan.android.mrn.engine.BundleInfo;
import com.meituan.android.mrn.engine.BundleValidator;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.update.ResponseBundle;
import com.meituan.android.mrn.utils.HttpClientFactory;
import com.meituan.android.mrn.utils.JsonConverterFactory;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class MRNTestUtils {

    /**
     * 获取或下载Bundle(获取后的状态是锁定状态)
     *
     * @param env       test / product （不区分大小写）
     */
    public static Observable<BundleInfo> getOrDownloadBundle(final String jsBundle, final String version, final String env) {
        // Uses the local bundle when BundleValidator accepts it; otherwise it fetches the exact
        // version from the server.
        final BundleInfo bundle = MRNBundleManager.sharedInstance().getBundle(jsBundle, version);
        Observable<BundleInfo> fetch = BundleValidator.isValid(bundle)
                ? Observable.just(bundle)
                : fetchBundleByVersion(jsBundle, version, env);

        // Both paths go through here, so a returned bundle is always locked, whether it was local
        // or downloaded.
        return fetch.map(new Func1<BundleInfo, BundleInfo>() {
            @Override
            public BundleInfo call(BundleInfo bundleInfo) {
                //锁定
                try {
                    MRNBundleManager.sharedInstance().lockSpecifiedBundle(bundleInfo.name, bundleInfo.version, true);
                } catch (Exception e) {
                    // Func1.call cannot throw checked exceptions, so lock failures are rethrown
                    // unchecked with the original cause.
                    throw new RuntimeException(e.getMessage(), e);
                }

                return bundleInfo;
            }
        });
    }

    /**
     * 获取Bundle列表Observable
     *
     * @param env       test / product （不区分大小写）
     */
    public static Observable<List<ResponseBundle>> fetchBundleList(String jsBundle, String env) {
        // An empty or null env falls back to the app's configured bundle environment.
        if (TextUtils.isEmpty(env)) {
            env = BundleEnvironment.getEnvironment(MRNEnvironment.getContext());
        }

        // Only "test" and "product" are mapped, in any case ("TEST" gives the QA URL). Any other
        // value is used unchanged as the base URL.
        switch (env.toLowerCase()) {
            case "test":
                env = "https://config-qa.example/";
                break;
            case "product":
                env = "https://config.example/";
                break;
        }

        RawCall.Factory client = HttpClientFactory.getCallFactory();

        IMRNDevDownloadBundle loader = new Retrofit.Builder()
                .baseUrl(env)
                .callFactory(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .build()
                .create(IMRNDevDownloadBundle.class);

        // Sends app version, channel, app name, a fixed "Android" platform and the MRN version,
        // with the bundle name as a query parameter.
        return loader.bundle(
                new MRNBundleInfoRequest(
                        AppEnvironment.getInstance().getAppVersionCode(),
                        AppEnvironment.getInstance().getChannel(),
                        AppEnvironment.getInstance().getAppName(),
                        "Android",
                        AppEnvironment.getInstance().getMRNVersion()), jsBundle)
                .map(new Func1<MRNBundleInfoResponse, List<ResponseBundle>>() {
                    @Override
                    public List<ResponseBundle> call(MRNBundleInfoResponse mixedBundleResponse) {
                        // A response without a bundle list yields null rather than an empty list.
                        if (mixedBundleResponse.body.bundles == null) {
                            return null;
                        }
                        List<ResponseBundle> responseBundleList = new ArrayList<>();
                        for (MixedResponseBundle bundle : mixedBundleResponse.body.bundles) {
                            responseBundleList.add(bundle.toResponseBundle());
                        }
                        return responseBundleList;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    public static Observable<BundleInfo> fetchBundleByVersion(final String jsBundle, final String version, final String env) {
        return fetchBundleList(jsBundle, env)
                .map(new Func1<List<ResponseBundle>, ResponseBundle>() {
                    @Override
                    public ResponseBundle call(List<ResponseBundle> responseBundles) {
                        // Uses the first entry whose version string equals the requested one
                        // exactly.
                        for (ResponseBundle responseBundle : responseBundles) {
                            if (responseBundle.version.equals(version)) {
                                return responseBundle;
                            }
                        }

                        // The message names the env argument, or the resolved environment when it
                        // was empty, not the base URL.
                        throw new Resources.NotFoundException(String.format("%s(%s) is not found from server \"%s\"!", jsBundle, version, TextUtils.isEmpty(env) ?
                                BundleEnvironment.getEnvironment(MRNEnvironment.getContext()) : env));
                    }
                }).flatMap(new BundleDownloader())
                .subscribeOn(Schedulers.io());

    }

    @Keep
    public static class MRNBundleInfoRequest {
        @SerializedName("app_version")
        public int appVersion;

        public String channel;

        public String app;

        public String platform;

        @SerializedName("mrn_version")
        public String mrnVersion;

        public MRNBundleInfoRequest(int appVersion, String channel, String app, String platform, String mrnVersion) {
            this.appVersion = appVersion;
            this.channel = channel;
            this.app = app;
            this.platform = platform;
            this.mrnVersion = mrnVersion;
        }
    }

    public interface IMRNDevDownloadBundle {

        @POST("/config/mrn/bundle")
        Observable<MRNBundleInfoResponse> bundle(@Body MRNBundleInfoRequest body, @Query("bundleName") String bundleName);

    }

    @Keep
    public static class MRNBundleInfoResponse {
        @Keep
        public static class Body {
            public List<MixedResponseBundle> bundles;
        }

        public int code;

        public Body body;
    }

    @Keep
    public static class MixedResponseBundle {
        public String bundleName;
        public String tags;
        public String version;
        public String dioUrl;
        public String dioMD5;
        public String dioZipMD5;

        public List<MixedResponseBundle> meta;

        public ResponseBundle toResponseBundle() {
            ResponseBundle responseBundle = new ResponseBundle();
            // The server gives no id or diff, so both are always null on the converted bundle.
            responseBundle.id = null;
            responseBundle.name = bundleName;
            responseBundle.version = version;
            responseBundle.url = dioUrl;
            responseBundle.md5 = dioMD5;
            responseBundle.zipMd5 = dioZipMD5;
            responseBundle.tags = tags;
            responseBundle.diff = null;
            // Nested meta bundles are converted recursively. Without meta, responseBundle.meta is
            // not assigned.
            if (meta != null) {
                List<ResponseBundle> metaBundleList = new ArrayList<>();
                for (MixedResponseBundle mixedResponseBundle : meta) {
                    metaBundleList.add(mixedResponseBundle.toResponseBundle());
                }
                responseBundle.meta = metaBundleList;
            }
            return responseBundle;

        }
    }
}
