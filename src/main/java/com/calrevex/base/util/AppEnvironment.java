package com.calrevex.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.calrevex.base.DeviceUuid;
import com.calrevex.base.LazyHolder;
import com.calrevex.base.LocationHolder;
import com.calrevex.base.init.AppInitializer;
import com.calrevex.base.init.ContextHolder;
import com.calrevex.base.init.DeviceIdUtil;
import com.meituan.android.common.dfingerprint.DFPIdCallBack;
import com.meituan.android.common.dfingerprint.DFPInfoProvider;
import com.meituan.android.common.mtguard.MTGuard;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide holder of version, channel, device identifiers and fingerprint state, all kept in
 * static fields.
 */
public final class AppEnvironment {

    public static AppEnvironment getInstance() {
        return singleton.get();
    }

    /**
     * A status of 1 is returned as 255; every other value is returned unchanged.
     */
    public static int getNetworkStatus() {
        int status = com.dianping.nvtunnelkit.utils.c_2.b();
        if (status == 1) {
            status = 255;
        }
        return status;
    }

    public static DFPInfoProvider getDfpInfoProvider() {
        return dfpInfoProvider;
    }

    /**
     * 应用程序初始化
     */
    public static void initAppInfo() {
        // uuid and deviceId stay null until this runs, so the fingerprint provider's getUUID
        // returns null before then.
        Context context = ContextHolder.getContext();
        initVersionInfo(context);
        initChannel(context);
        initAnalytics(context);
        uuid = DeviceUuid.getUuid();
        deviceId = DeviceIdUtil.getDeviceId(context);
    }

    /**
     * These defaults remain in effect if initVersionInfo cannot read the package info.
     */
    public static String versionName = "9.12.0";
    public static int versionCode = 400;

    public static void initVersionInfo(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // On failure the default version values are kept and the error is only reported.
            ErrorReporter.reportError(AppInitializer.class, "读取versionName，versionCode失败", e, "PlatformInit.initVersionInfo(Context)");
        }
    }

    public static void initAnalytics(Context context) {
    }

    public static String pushToken = "";
    public static volatile String uuid;
    /**
     * Keeps "unspecified" when the channel lookup returns null or an empty string.
     */
    public static String channel = "unspecified";

    public static void initChannel(Context context) {
        String tempChannel = com.meituan.android.walle.WalleChannelReader.getChannel(context);
        if (!TextUtils.isEmpty(tempChannel)) {
            channel = tempChannel;
        }
    }

    public static volatile String fingerprintData = "";
    public static String deviceId;
    /**
     * After three counted requests, requestFingerprintId never calls MTGuard again in this
     * process.
     */
    public static final AtomicInteger fingerprintRetryCount = new AtomicInteger(0);

    /**
     * Reads the static uuid, channel and pushToken on every call, so values set after creation are
     * still seen.
     */
    public static final DFPInfoProvider dfpInfoProvider = new DFPInfoProvider() {
        @Override
        public String business() {
            return "DP";
        }

        @Override
        public String dpid() {
            return "DP";
        }

        @Override
        public String source() {
            return "DP";
        }

        @Override
        public String getUUID() {
            return uuid;
        }

        @Override
        public String getChannel() {
            return channel;
        }

        @Override
        public String getPushToken() {
            return pushToken;
        }

        @Override
        public String optional() {
            return null;
        }

        @Override
        public String getMagicNumber() {
            return "10086";
        }
    };

    public final static DFPIdCallBack dfpIdCallback = new DFPIdCallBack() {

        @Override
        public void onSuccess(String json, long duration, String error) {
            saveDfpId(json, duration);
            Log.e("mtguard", "DfpId= " + json);
        }

        @Override
        public void onFailed(int errorcode, String message) {
        }
    };

    public static void saveDfpId(String json, long duration) {
    }

    public static long lastFingerprintTime;

    /**
     * Returns early if the last request was under 60000 ms ago. The throttle check comes before
     * the counter, so a throttled call does not use up one of the three attempts.
     */
    public static void requestFingerprintId() {
        final long now = System.currentTimeMillis();
        if (now - lastFingerprintTime < 60000L) {
            return;
        }
        if (fingerprintRetryCount.incrementAndGet() > 3) {
            return;
        }
        MTGuard.deviceFingerprintID(dfpInfoProvider, dfpIdCallback);
        // The time is recorded only after a request is made, so calls that return early never move
        // the window.
        lastFingerprintTime = System.currentTimeMillis();
    }

    public static boolean initialized;
    public static String appName = "calrevex";
    public static final LazyHolder<AppEnvironment> singleton = new LazyHolder<AppEnvironment>() {
        @Override
        public AppEnvironment create() {
            return new AppEnvironment();
        }
    };

    public AppEnvironment() {
    }

    public boolean isInitialized() {
        return initialized;
    }

    public double getLatitude() {
        LocationHolder.LocationInfo2 location = LocationHolder.getLocation();
        // Each location getter returns 0 or "" when no location is held.
        return location != null ? location.getLat() : 0;
    }

    public double getLongitude() {
        LocationHolder.LocationInfo2 location = LocationHolder.getLocation();
        return location != null ? location.getLng() : 0;
    }

    public long getLocatedCityId() {
        LocationHolder.LocationInfo2 location = LocationHolder.getLocation();
        return location != null ? location.getLocatedCityId() : 0;
    }

    public String getLocatedCityName() {
        LocationHolder.LocationInfo2 location = LocationHolder.getLocation();
        return location != null ? location.getLocatedCityName() : "";
    }

    public long getSelectedCityId() {
        LocationHolder.LocationInfo2 location = LocationHolder.getLocation();
        return location != null ? location.getSelectedCityId() : 0;
    }

    public String getSelectedCityName() {
        LocationHolder.LocationInfo2 location = LocationHolder.getLocation();
        return location != null ? location.getSelectedCityName() : "";
    }

    /**
     * Data that is empty or under 20 characters counts as not ready and schedules one delayed
     * re-read. The ID request follows in both cases.
     */
    public static void refreshFingerprint() {
        fingerprintData = MTGuard.deviceFingerprintData(dfpInfoProvider);
        if (TextUtils.isEmpty(fingerprintData) || fingerprintData.length() < 20) {
            scheduleFingerprintRefresh();
        }
        requestFingerprintId();
    }

    /**
     * 延迟 3 秒后重新读取指纹数据
     */
    public static void scheduleFingerprintRefresh() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        Handler refreshFingerprintDelay = new Handler();
        refreshFingerprintDelay.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The re-read result is stored without a length check, so each refreshFingerprint
                // call retries at most once.
                fingerprintData = MTGuard.deviceFingerprintData(getDfpInfoProvider());
            }
        }, 3000L);
    }
}
