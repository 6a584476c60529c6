package com.meituan.android.mrn.services;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.meituan.android.common.babel.BabelReporter;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.mrn.base.service.IMrnService;
import com.meituan.android.mrn.base.service.babel.MrnBabelReportParam;
import com.meituan.android.mrn.base.service.babel.MrnBabelReportParamExtra;
import com.meituan.android.mrn.base.service.babel.MrnBabelResult;
import com.meituan.android.mrn.config.ChannelConfig;
import com.meituan.android.mrn.debug.MRNDebugUtils;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.EngineEvent;
import com.meituan.android.mrn.utils.EngineUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Every early exit returns SKIPPED. REPORTED means the log was handed to BabelReporter.
 */
public class MrnBabelReportService implements IMrnService<MrnBabelReportParam<MrnBabelReportParamExtra>, MrnBabelResult<?>> {
    @Override
    public MrnBabelResult<?> invoke(MrnBabelReportParam<MrnBabelReportParamExtra> mrnBabelReportParam) {
        //打点框架上报
        if (mrnBabelReportParam == null) { // 参数非法
            FLog.c("MrnBabelReportService", "invoke: param为null");
            return MrnBabelResult.SKIPPED;
        }

        // 检查Horn开关
        if (!TextUtils.isEmpty(mrnBabelReportParam.getHornKey())) {
            Boolean allowLog = ChannelConfig.hornConfig.get(mrnBabelReportParam.getHornKey(), Boolean.class);
            // A missing Horn value counts as off. The switch is only consulted when a Horn key is
            // given.
            if (allowLog == null || !allowLog) {
                FLog.c("MrnBabelReportService", "invoke: Horn关闭");
                return MrnBabelResult.SKIPPED;
            }
        }

        // 检查Tag参数
        if (TextUtils.isEmpty(mrnBabelReportParam.getTag())) {
            FLog.c("MrnBabelReportService", "invoke: Tag参数非法");
            return MrnBabelResult.SKIPPED;
        }

        // An empty channel falls back to the default report channel.
        String chl = TextUtils.isEmpty(mrnBabelReportParam.getChannel()) ? "prism-report-mrn" : mrnBabelReportParam.getChannel();
        // 检查Options参数
        if (mrnBabelReportParam.getOptions().size() == 0) {
            FLog.c("MrnBabelReportService", "invoke: Options参数非法");
            return MrnBabelResult.SKIPPED;
        }

        // The options are copied so the keys added below never reach the caller's map. Caller keys
        // with the same names are overwritten.
        Map<String, Object> options = new HashMap<>(mrnBabelReportParam.getOptions());
        // MRN相关内容: reactContext不为null时添加此内容
        if (mrnBabelReportParam.getReactContext() != null) {
            // A React context without an engine or bundle drops the whole report, not just the MRN
            // fields.
            EngineEvent engine = EngineUtils.getEngine(mrnBabelReportParam.getReactContext());
            if (engine == null) {
                FLog.c("MrnBabelReportService", "invoke: 引擎状态异常");
                return MrnBabelResult.SKIPPED;
            }
            MRNBundle bundle = engine.bundle;
            if (bundle == null) {
                FLog.c("MrnBabelReportService", "invoke: 引擎状态异常");
                return MrnBabelResult.SKIPPED;
            }
            Activity activity = mrnBabelReportParam.getReactContext().getCurrentActivity();
            // portal_url is an empty string when there is no current activity or intent.
            options.put("portal_url", activity != null && activity.getIntent() != null ? activity.getIntent().getDataString() : "");
            options.put("component_name", engine.componentName);
            options.put("bundle_name", bundle.name);
            options.put("bundle_version", bundle.version);
            options.put("mrn_version", bundle.rnVersion);
        }
        // These two keys are added to every report, whether or not a React context is present.
        options.put("containerName", "MRN");
        options.put("env", MRNDebugUtils.getEnv());

        FLog.c("MrnBabelReportService", "invoke: channel->" + chl + ", tag->" + mrnBabelReportParam.getTag());
        BabelReporter.report(new Log.Builder("")
                .tag(mrnBabelReportParam.getTag())
                .optional(options)
                .reportChannel(chl)
                .build());
        return MrnBabelResult.REPORTED;
    }
}
