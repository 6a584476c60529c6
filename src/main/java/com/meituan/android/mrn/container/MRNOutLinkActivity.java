package com.meituan.android.mrn.container;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.common.logging.FLog;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.mrn.config.MRNConfigManager;
import com.meituan.android.mrn.config.horn.MRNHornConfig;
import com.meituan.android.mrn.utils.MRNWindowUtils;
import com.meituan.metrics.util.TimeUtil;

public class MRNOutLinkActivity extends MRNBaseActivity {
    public Boolean loadingBackFlag;
    public Boolean backRouteFlag;
    /**
     * Both values are set when the instance is constructed, before onCreate runs.
     */
    public final String outLinkTraceId = "outlink_" + System.currentTimeMillis();
    public final long pageCreateTime = TimeUtil.elapsedTimeMillis();

    @Override
    public boolean isOutLinkEnabled() {
        return MRNHornConfig.getInstance().isOutLinkEnabled();
    }

    @Override
    public void onBackPressed() {
        // A blocked back press during loading takes priority. Only after that check may back route
        // to the configured page.
        if (!isBackAllowedWhileLoading()) {
            return;
        }

        if (backToOtherPage()) {
            return;
        }
        super.onBackPressed();
    }

    public boolean isBackAllowedWhileLoading() {
        if (MRNConfigManager.getInstance().isOutLinkLoadingBackEnabled()) {
            View loadingView = getLoadingView();
            // Back is blocked only when the global switch is on, the URL sets
            // mrn_loadingBack=false and the loading view is visible.
            if (!isLoadingBackEnabled() && loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                FLog.c("MRNOutLinkActivity", "out_link 已经屏蔽返回键，原因是：mrn_loadingBack=false且处于loading");
                return false;
            }
        }
        return true;
    }

    public final boolean backToOtherPage() {
        if (isBackRouteEnabled() && MRNConfigManager.getInstance().isOutLinkBackRouteEnabled()) {
            try {
                // The target comes from this activity's manifest meta-data. Missing meta-data
                // throws, and the catch falls back to normal back handling.
                ActivityInfo activityInfo = getPackageManager().getActivityInfo(new ComponentName(this, MRNOutLinkActivity.class),
                        PackageManager.GET_META_DATA);
                String className = activityInfo.metaData.getString("outlink.back.route.page.className");
                FLog.c("MRNOutLinkActivity", "backToOtherPage: " + className);
                if (TextUtils.isEmpty(className)) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClassName(this, className);
                // CLEAR_TOP removes activities above an existing instance of the target. finish()
                // then closes this page.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        MRNWindowUtils.setupWindow(this);
        // remove default activity transition
        overridePendingTransition(0, 0);
        // This runs before super.onCreate so the extras are already on the intent when the base
        // class starts.
        injectTraceExtras();
        super.onCreate(savedInstanceState);
        resetStatisticsPageName();
    }

    public final void injectTraceExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            intent = new Intent();
            setIntent(intent);
        }
        // A trace id passed in by the caller is kept. Only a missing or empty one is replaced.
        if (TextUtils.isEmpty(intent.getStringExtra("outlink_trace"))) {
            intent.putExtra("outlink_trace", outLinkTraceId);
        }
        // This is always overwritten with this instance's creation time.
        intent.putExtra("mrn_page_new_instance_time", pageCreateTime);
    }

    public boolean isBackRouteEnabled() {
        // The value is cached after the first URL read. With no intent or URI, true is returned
        // without caching it.
        if (backRouteFlag != null) {
            return backRouteFlag;
        }

        Intent intent = getIntent();
        if (intent == null || intent.getData() == null) {
            return true;
        }

        // The default is false when the parameter is absent.
        boolean backRouteEnabled = intent.getData().getBooleanQueryParameter("mrn_backRoute", false);
        return backRouteFlag = backRouteEnabled;
    }

    public boolean isLoadingBackEnabled() {
        if (loadingBackFlag != null) {
            return loadingBackFlag;
        }
        Intent intent = getIntent();
        if (intent == null || intent.getData() == null) {
            return true;
        }
        // Unlike mrn_backRoute, this parameter defaults to true when absent.
        boolean loadingBackEnabled = intent.getData().getBooleanQueryParameter("mrn_loadingBack", true);
        return loadingBackFlag = loadingBackEnabled;
    }

    /**
     * 为统计重新设置当前页面名称。
     */
    public final void resetStatisticsPageName() {
        Statistics.resetPageName(AppUtil.generatePageInfoKey(this), "c_group_lwrsfz8y");
    }
}
