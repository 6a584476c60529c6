package com.meituan.android.common.statistics.quickreport;

import android.content.Context;

import com.meituan.android.common.statistics.Interface.IEnvironment;
import com.meituan.android.common.statistics.StatisticsHandler;
import com.meituan.android.common.statistics.utils.FileUtil;

public class HotLaunch {

    private HotLaunch() {

    }

    public static class InnerClass {
        public static final HotLaunch INSTANCE = new HotLaunch();
    }

    public static final HotLaunch getInstance() {
        return InnerClass.INSTANCE;
    }

    public void loadConfig(final Context context, final IEnvironment env) {
        if (QuickReportConfigManager.isLoadingConfig) {
            return;
        }

        QuickReportConfigManager.isLoadingConfig = true;

        StatisticsHandler.getInstance().getConfig(new Runnable() {
            @Override
            public void run() {

                // Goes to the server only when the manager asks for it or no "quick" cache file
                // exists. Otherwise the flag must be cleared here, since no listener will run.
                if (QuickReportConfigManager.getInstance().shouldRequestServer(context)
                        || !FileUtil.hasFile(context, "quick")) {
                    QuickReportConfigManager.getInstance().updateConfig(context, env, updateConfigListener);
                } else {
                    QuickReportConfigManager.isLoadingConfig = false;
                }
            }
        });
    }

    public QuickReportConfigManager.UpdateConfigListener updateConfigListener = new QuickReportConfigManager.UpdateConfigListener() {
        @Override
        public void onUpdateFinished() {
            QuickReportConfigManager.isLoadingConfig = false;
        }
    };
}
