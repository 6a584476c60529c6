package com.drarevel.android.calrevex.medium.services;

import android.content.Context;

import com.calrevex.base.statistic.StatisticsParamFilter;
import com.calrevex.base.statistic.StatisticsTracker;
import com.drarevel.android.service.mge.IAnalyseClient;

import java.util.Map;

/**
 * Forwards click logging to StatisticsTracker; init and advancedLogMge have empty bodies in this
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
    public void logMge(String string, Map<String, Object> map) {
        // Custom params go through StatisticsParamFilter before being attached as labels.
        StatisticsTracker.trackClickWithLabels(string, StatisticsParamFilter.getInstance().splitCustomParams(map));
    }

    @Override
    public void advancedLogMge(LogParams logParams) {
    }
}
