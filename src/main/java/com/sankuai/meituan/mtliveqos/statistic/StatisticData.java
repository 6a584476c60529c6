/*
 * Plain holder with public fields and no checks. QosReporter copies each field into the report and
 * sends null for a missing category or player.
 */
package com.sankuai.meituan.mtliveqos.statistic;

import com.sankuai.meituan.mtliveqos.common.BannerView;
import com.sankuai.meituan.mtliveqos.common.ReportCategory;

/** The common part of a QoS report: category, player, time, URL and resolution. */
public class StatisticData {
    public ReportCategory category;
    public BannerView playerType;
    public long timestamp;
    public String playUrl;
    public String resolution;
}
