package com.sankuai.titans.base.utils;

import android.text.TextUtils;

import com.sankuai.titans.base.TitansContext;
import com.sankuai.titans.protocol.services.Logger;
import com.sankuai.titans.protocol.services.statisticInfo.StatisticInfo;

public class StatisticUtils {

    public static final Logger logger = TitansContext.getInstance().getLogger();

    public static StatisticInfo createInfo(int code) {
        StatisticInfo info = new StatisticInfo("20.22.1");
        info.setCode(code);
        return info;
    }

    public static void markLoadUrl(StatisticInfo info) {
        if (info == null) {
            return;
        }
        info.addTimestamp("loadURL", System.currentTimeMillis());
    }

    public static void markContainerStart(StatisticInfo info) {
        if (info == null) {
            return;
        }
        info.addTimestamp("onContainerStart", System.currentTimeMillis());
    }

    public static void reportFinish(StatisticInfo info, String durationKey, String url, int code) {
        if (info == null) {
            return;
        }
        if (info.getStartTime() <= 0) {
            return;
        }
        long start = System.currentTimeMillis();
        long duration = start - info.getStartTime();

        if (duration < 0) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            info.setUrl(url);
        }
        info.setCode(code);
        info.addDuration(durationKey, duration);

        logger.logStatistic(info);
    }

    public static StatisticInfo buildInfo(String url, String containerName, String query, int code, String message) {
        StatisticInfo info = new StatisticInfo("20.22.1");
        info.setUrl(url);
        if (!TextUtils.isEmpty(containerName)) {
            info.setContainerName(containerName);
        }

        if (!TextUtils.isEmpty(query)) {
            info.setQuery(query);
        }

        info.setCode(code);

        info.setMessage(message);

        return info;
    }

    public static void reportDuration(StatisticInfo info, String durationKey, long suspendTime) {
        if (info == null) {
            return;
        }
        if (info.getStartTime() <= 0) {
            return;
        }
        long end = System.currentTimeMillis();
        long duration = end + info.getAccumulatedTime() - info.getStartTime() - suspendTime;
        if (duration < 0) {
            return;
        }
        info.addDuration(durationKey, duration);

        logger.logStatistic(info);
    }

    public static void reportEvent(StatisticInfo info, String event) {
        if (info == null) {
            return;
        }
        logger.logStatistic(event, info);
    }

}
