package com.meituan.mars.android.libmain;

import android.content.Context;

import com.meituan.mars.android.collector.LocationCollector;
import com.meituan.mars.android.libmain.log.Alog;
import com.meituan.mars.android.libmain.megrez.MegrezInit;
import com.meituan.mars.android.libmain.provider.DeviceInfoProvider;
import com.meituan.mars.android.libmain.provider.NetworkRequester;
import com.meituan.mars.android.libmain.provider.RequesterProvider;
import com.meituan.mars.android.libmain.updater.ConfigLoader;
import com.meituan.mars.android.libmain.updater.ConfigUpdater;
import com.meituan.mars.android.libmain.utils.LocationUtils;
import com.meituan.mars.android.libmain.utils.LogUtils;
import com.meituan.mars.android.libmain.utils.CrashReporter;
import com.meituan.mars.android.libmain.utils.LocateWorker;

/**
 * One-time setup of requester, crash reporting, logging, config, sensors, collection and the
 * geohash table.
 */
public class LocationInitializer {

    public boolean initialized = false;

    public void init(final Context context, NetworkRequester networkRequester) {
        // Only the steps after the first two are wrapped in try. An exception from those two
        // propagates and leaves initialized false.
        if (initialized) {
            return;
        }

        // Registered first so that the steps after it have a requester.
        RequesterProvider.setRequester(networkRequester);
        // 崩溃信息上传
        CrashReporter.init(context, networkRequester);
        // alog写入
        try {
            Alog.init(context, networkRequester);
            // A delay of 0 ms flushes as soon as Alog is ready.
            Alog.flushAfterDelay(0L);
        } catch (Throwable e) {
            LogUtils.log(e);
        }

        // 拉配置
        try {
            ConfigLoader loader = ConfigUpdater.getInstance();
            loader.setNetworkRequester(networkRequester);
            loader.startUpdate(context);
        } catch (Throwable e) {
            LogUtils.log(e);
        }

        try {
            MegrezInit.start(context, DeviceInfoProvider.getInstance(context).isSensorSupported());
        } catch (Throwable e) {
            LogUtils.log(e);
        }

        // 数据收集
        try {
            LocationCollector.init(context, networkRequester);
        } catch (Throwable e) {
            LogUtils.log(e);
        }
        // 延迟加载geohash表
        loadGeoHashDelayed(context);
        // Set only after every step has run, so a repeat call does nothing.
        initialized = true;
    }

    /**
     * Loads the geohash table 10 s later on the worker thread, keeping it out of startup.
     */
    public final void loadGeoHashDelayed(final Context context) {
        LocateWorker.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                LocationUtils.loadGeoHash(context);
            }
        }, 10000L);
    }
}
