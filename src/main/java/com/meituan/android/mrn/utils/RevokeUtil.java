package com.meituan.android.mrn.utils;

import android.content.Context;
import androidx.annotation.Keep;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.mrn.config.AppEnvironment;
import com.meituan.android.mrn.engine.BundleInfo;
import com.meituan.android.mrn.engine.BundleStore;
import com.meituan.android.mrn.engine.InstanceManager;
import com.meituan.android.mrn.engine.InstanceState;
import com.meituan.android.mrn.engine.MrnInstance;

import java.io.File;
import java.util.List;

/**
 * Revokes MRN bundles: drops them from the BundleStore, optionally moves their files aside, and
 * tears down any running instance first.
 */
public final class RevokeUtil {

    public static Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    /**
     * 删除一个bundle
     */
    public static void deleteBundle(final BundleStore store, final String bundleName, final String bundleVersion, final boolean deleteFiles) {
        // A null store or an empty name or version makes this a no-op.
        if (store == null || TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(bundleVersion)) {
            return;
        }

        BundleInfo info = store.getBundle(bundleName, bundleVersion);
        if (info == null) {
            return;
        }

        if (deleteFiles) {
            try {
                File file = new File(info.getPath());
                // The return value of renameTo is not checked, so the store entry below is removed
                // even if the files stay in place.
                file.renameTo(store.getRevokedBundleFile(bundleName, bundleVersion));
            } catch (Throwable throwable) {
                FLog.b("RevokeUtil@deleteBundle", "bundleName_" + bundleVersion, throwable);
            }
        }

        store.remove(info);
    }

    public static void removeBundle(BundleStore store, String bundleName, String bundleVersion, boolean deleteFiles) {
        deleteBundle(store, bundleName, bundleVersion, deleteFiles);
    }

    /**
     * 初始化批量bundle 撤出 配置监控
     */
    public static void observeRevokeConfig(final Context ctx) {
        if (ctx == null) {
            return;
        }

        Horn.init(ctx);
        Horn.register("mrn_package_revoke_android", new HornCallback() {
            @Override
            public void onChanged(boolean isFirstLoad, String result) {
                // Only the first delivered config is acted on; later changes in the same process
                // are ignored.
                if (!isFirstLoad) {
                    return;
                }

                //删除包
                if (!TextUtils.isEmpty(result)) {
                    MRNLogger.log("[RevokeUtil@onChanged]", new Object[]{"MRNRevoke:" + "result:" + result});

                    try {
                        Config config = RevokeUtil.getGson().fromJson(result, Config.class);
                        // A config with no bundles revokes nothing.
                        if (config == null || config.bundles == null || config.bundles.size() <= 0) {
                            return;
                        }

                        for (Config.Bundle bundle : config.bundles) {
                            if (bundle == null) {
                                continue;
                            }

                            if (bundle.appVersions == null || bundle.appVersions.size() <= 0) {
                                continue;
                            }

                            //获取app版本号
                            String currentVersionName = "";
                            if (AppEnvironment.getInstance() != null && !TextUtils.isEmpty(AppEnvironment.getInstance().getVersionName())
                                ) {
                                currentVersionName = AppEnvironment.getInstance().getVersionName();
                            }

                            // Without an app version name, no bundle can match, so nothing is
                            // revoked.
                            if (TextUtils.isEmpty(currentVersionName)) {
                                continue;
                            }

                            // The match is exact string equality. For example, version "10.2.0"
                            // matches ["10.1.0", "10.2.0"], but "10.2" does not.
                            if (bundle.appVersions.contains(currentVersionName)) {
                                // Config-driven revokes keep the bundle files and only drop the
                                // store entry.
                                RevokeUtil.revokeBundleWithoutDelete(ctx, bundle.name, bundle.version);
                            }
                        }
                    } catch (Throwable throwable) {
                        // Bundles handled before the failing entry stay revoked.
                        ExceptionReporter.report("[RevokeUtil@onChanged]", throwable);
                    }
                }
            }
        });
    }

    public static void revokeBundleWithoutDelete(Context ctx, String bundleName, String bundleVersion) {
        revokeBundle(ctx, bundleName, bundleVersion, false);
    }

    /**
     * 删除一个包
     * @param ctx
     * @param bundleName 包name
     * @param bundleVersion 包版本号
     * @param deleteFile 是否移走包文件
     */
    public static void revokeBundle(Context ctx, final String bundleName, final String bundleVersion, final boolean deleteFile) {
        if (ctx == null || ctx.getApplicationContext() == null || TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(bundleVersion)) {
            return;
        }

        MRNLogger.log("[RevokeUtil@revokeBundle]", new Object[]{"bundleName:" + bundleName + " bundleVersion:" + bundleVersion});
        final BundleStore bundleStore = BundleStore.getInstance(ctx.getApplicationContext());
        if (bundleStore == null) {
            return;
        }

        BundleInfo bundleInfo = bundleStore.getBundle(bundleName, bundleVersion);
        if (bundleInfo == null) {
            return;
        }
        // The lookup is by name only, so a running instance of any version of this bundle is
        // destroyed.
        final MrnInstance instance = InstanceManager.getInstance().findInstance(bundleName);
        if (instance != null) {
            MRNLogger.log("[RevokeUtil@revokeBundle]", new Object[]{"mrnInstance\u5b58\u5728"});
            // An instance in use is destroyed and removed only after it is released; otherwise
            // this happens at once.
            if (instance.state == InstanceState.USED) {
                instance.addReleaseCallback(new MrnInstance.Callback() {
                    @Override
                    public void onReleased() {
                        if (instance != null) {
                            instance.destroy();
                            RevokeUtil.removeBundle(bundleStore, bundleName, bundleVersion, deleteFile);
                        }
                    }
                });
            } else {
                instance.destroy();
                deleteBundle(bundleStore, bundleName, bundleVersion, deleteFile);
            }
        } else {
            MRNLogger.log("[RevokeUtil@revokeBundle]", new Object[]{"mrnInstance\u4e0d\u5b58\u5728"});
            deleteBundle(bundleStore, bundleName, bundleVersion, deleteFile);
        }
    }


    @Keep
    public static class Config {
        public List<Bundle> bundles;

        @Keep
        public static class Bundle {
            /** bundle名字 */
            public String name;
            /** bundle版本号 */
            public String version;
            /** bundle版本号对应的app版本 */
            public List<String> appVersions;
        }
    }
}
