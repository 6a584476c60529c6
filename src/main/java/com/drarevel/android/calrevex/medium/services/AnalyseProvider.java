package com.drarevel.android.calrevex.medium.services;

import android.content.Context;

import com.calrevex.base.statistic.StatisticsParamFilter;
import com.calrevex.base.statistic.StatisticsTracker;
import com.drarevel.android.service.mge.IAnalyseClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards click and page-view logging to StatisticsTracker; init and advancedLogMge have empty bodies in this
 * class.
 */
public class AnalyseProvider implements IAnalyseClient {
    @Override
    public void init(Context context) {
    }

    @Override
    public void logMge(String string) {
        StatisticsTracker.trackClick(string);
    }

    @Override
    public void logMge(String string, Map<String, ?> map) {
        // Custom params go through StatisticsParamFilter before being attached as labels.
        StatisticsTracker.trackClickWithLabels(string, StatisticsParamFilter.getInstance().splitCustomParams(map == null ? null : new HashMap<String, Object>(map)));
    }

    @Override
    public void advancedLogMge(LogParams logParams) {
    }

    @Override
    public void writePageView(String page, String refer, Map<String, Object> param) {
        // The page id is both the page's key and its cid.
        StatisticsTracker.trackPageView(page, page, param);
    }

    @Override
    public void addPageInfo(String k, String v) {
        // k: the page info key, v: the page's cid
        com.meituan.android.common.statistics.Statistics.addPageInfo(k, v);
    }
}
