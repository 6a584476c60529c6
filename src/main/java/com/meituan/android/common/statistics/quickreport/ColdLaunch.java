package com.meituan.android.common.statistics.quickreport;

import android.content.Context;

import com.meituan.android.common.statistics.Interface.IEnvironment;
import com.meituan.android.common.statistics.StatisticsHandler;

public class ColdLaunch {

    private ColdLaunch() {

    }

    /**
     * Holder class: INSTANCE is built on first getInstance call, and class loading makes that
     * thread-safe.
     */
    public static class InnerClass {
        public static final ColdLaunch INSTANCE = new ColdLaunch();
    }

    public static final ColdLaunch getInstance() {
        return InnerClass.INSTANCE;
    }

    public void loadConfig(final Context context, final IEnvironment env) {
        // The flag is shared with HotLaunch, so a cold or hot load is skipped while any config
        // load is in progress.
        if (QuickReportConfigManager.isLoadingConfig) {
            return;
        }

        QuickReportConfigManager.isLoadingConfig = true;

        StatisticsHandler.getInstance().getConfig(new Runnable() {
            @Override
            public void run() {
                // Cached config is loaded into memory first, so reports have a config to use
                // before the server reply arrives.
                QuickReportConfigManager.getInstance().readConfigToMemory(context);
                QuickReportConfigManager.getInstance().updateConfig(context, env, updateConfigListener);
            }
        });
    }

    public QuickReportConfigManager.UpdateConfigListener updateConfigListener = new QuickReportConfigManager.UpdateConfigListener() {
        @Override
        public void onUpdateFinished() {
            // Clears the shared flag so the next launch can load again.
            QuickReportConfigManager.isLoadingConfig = false;
        }
    };
}
