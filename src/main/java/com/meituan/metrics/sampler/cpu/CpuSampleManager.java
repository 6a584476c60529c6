package com.meituan.metrics.sampler.cpu;

import android.app.Activity;

import com.meituan.android.common.metricx.helpers.AppStateHelper;
import com.meituan.crashreporter.CrashReporter;
import com.meituan.metrics.cache.MetricsCacheManager;
import com.meituan.metrics.config.ConfigManager;
import com.meituan.metrics.config.SamplingConfig;
import com.meituan.metrics.lifecycle.LifecycleState;
import com.meituan.metrics.sampler.MetricsSampler;
import com.meituan.metrics.util.PageUtils;
import com.sankuai.common.utils.ProcessUtils;

import java.io.FileNotFoundException;
import java.util.concurrent.ConcurrentHashMap;

public class CpuSampleManager implements MetricsSampler {
    public ConcurrentHashMap<String, CpuEvent> pageEvents;
    public double lastCpu;

    // 进程cpu事件
    public ProcessCpuEvent processEvent;
    // 页面cpu事件
    public CpuEvent currentEvent;
    public CpuUsageSource source;
    public boolean stopped = false;

    public CpuSampleManager(boolean isMainProcess) {
        this.pageEvents = new ConcurrentHashMap<>();
        this.source = CpuUsageSourceFactory.create();
        if (isMainProcess) {
            initProcessSampler();
        }
    }

    @Override
    public void pageExit(Activity activity) {
        if (currentEvent != null && source != null) {
            currentEvent.tags = PageUtils.getPageTags(activity, "");
            MetricsCacheManager.getInstance().addEvent(currentEvent);
            currentEvent = null;
        }
    }

    @Override
    public void pageEnter(Activity activity) {
        String renamedPage = PageUtils.getPageName(activity, AppStateHelper.getInstance().getDefaultPageName());
        boolean inSample = SamplingConfig.getInstance().isPageSampled(renamedPage);
        boolean enableSample = ConfigManager.getInstance().isEnabled(renamedPage);
        if (enableSample && inSample) {
            CpuEvent cpuEvent = new CpuEvent(renamedPage);
            currentEvent = cpuEvent;
            cpuEvent.sourceType = 2;
            currentEvent.addSample(LifecycleState.getInstance().getLastCpuUsage());
            currentEvent.addSample(LifecycleState.getInstance().getCurrentCpuUsage());
        } else {
            this.lastCpu = 0;
            this.currentEvent = null;
        }
    }

    // 进程采样
    public void initProcessSampler() {
        if (processEvent == null) {
            processEvent = new ProcessCpuEvent(ProcessUtils.getCurrentProcessName());
            processEvent.addSample(LifecycleState.getInstance().getLastCpuUsage());
        }
    }

    @Override
    public double getLastValue() {
        return lastCpu;
    }

    // 采样
    @Override
    public void doSample() {
        if (!stopped && source != null) {
            if (currentEvent != null || processEvent != null || pageEvents.size() != 0) {
                try {
                    double usage = this.source.readUsage();
                    if (usage < 0) {
                        stopped = true;
                    } else {
                        lastCpu = usage;
                        if (currentEvent != null) {
                            currentEvent.addSample(usage);
                        }
                        if (processEvent != null) {
                            processEvent.addSample(lastCpu);
                        }
                        if (pageEvents.size() > 0) {
                            for (CpuEvent item : pageEvents.values()) {
                                item.addSample(lastCpu);
                            }
                        }
                    }
                } catch (Throwable e) {
                    if (e instanceof FileNotFoundException) {
                        this.stopped = true;
                    }
                    CrashReporter.reportException(e, 1, "metrics_cpu_sampler", false);
                }
            }
        }
    }

    public ProcessCpuEvent getProcessSampler() {
        return processEvent;
    }

    public void restartProcessSampler() {
        if (processEvent != null) {
            processEvent = new ProcessCpuEvent(ProcessUtils.getCurrentProcessName());
            processEvent.addSample(LifecycleState.getInstance().getLastCpuUsage());
        }
    }
}
