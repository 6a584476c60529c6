package com.sankuai.titans.statistics.impl;

import com.sankuai.titans.protocol.bean.report.StatisticsEntity;
import com.sankuai.titans.protocol.utils.UrlParser;
import com.sankuai.titans.statistics.base.ReportInterceptor;
import com.sankuai.titans.statistics.base.StatisticsClient;
import com.sankuai.titans.statistics.impl.bridge.BridgeReporter;
import com.sankuai.titans.statistics.impl.container.ContainerReporter;
import com.sankuai.titans.statistics.impl.performance.PerformanceReporter;

import java.util.HashMap;
import java.util.Map;

public class StatisticsHub {
    public static volatile StatisticsClient reporter;

    public static volatile ContainerReporter containerReporter;
    public static volatile BridgeReporter bridgeReporter;
    public static volatile PerformanceReporter performanceReporter;

    public static String page = "";
    public static String query = "";
    public static String scheme = "";
    public static int isNewFrame = 1;
    public static String containerName = "";


    public static String getPage() {
        return page;
    }

    public static String getScheme() {
        return scheme;
    }

    public static String getQuery() {
        return query;
    }

    public static int getNewFrame() {
        return isNewFrame;
    }

    public static String getContainerName() {
        return containerName;
    }

    public static BridgeReporter getBridgeReporter() {
        if (bridgeReporter == null) {
            synchronized (StatisticsHub.class) {
                if (bridgeReporter == null) {
                    bridgeReporter = getReporter().create(BridgeReporter.class);
                }
            }
        }
        return bridgeReporter;
    }

    public static ContainerReporter getContainerReporter() {
        if (containerReporter == null) {
            synchronized (StatisticsHub.class) {
                if (containerReporter == null) {
                    containerReporter = getReporter().create(ContainerReporter.class);
                }
            }
        }
        return containerReporter;
    }

    public static PerformanceReporter getPerformanceReporter() {
        if (performanceReporter == null) {
            synchronized (StatisticsHub.class) {
                if (performanceReporter == null) {
                    performanceReporter = getReporter().create(PerformanceReporter.class);
                }
            }
        }
        return performanceReporter;
    }


    public static StatisticsClient getReporter() {
        if (reporter == null) {
            synchronized (StatisticsHub.class) {
                if (reporter == null) {
                    StatisticsClient.Builder builder = new StatisticsClient.Builder();
                    builder.addInterceptor(new ReportInterceptor() {
                        @Override
                        public StatisticsEntity intercept(StatisticsEntity statisticsEntity) {
                            Map<String, Object> map = statisticsEntity.getValueMap();
                            if (map == null) {
                                map = new HashMap<>();
                            }
                            map.put("page", getPage());
                            map.put("scheme", getScheme());
                            map.put("query", getQuery());
                            map.put("isNewFrame", getNewFrame());
                            map.put("containerName", getContainerName());
                            StatisticsEntity.Builder newBuilder = statisticsEntity.toBuilder();
                            newBuilder.setValueMap(map);
                            return newBuilder.build();
                        }
                    });
                    reporter = builder.build();
                }
            }
        }
        return reporter;
    }

    public static void setContainerName(String containerName) {
        StatisticsHub.containerName = containerName;
    }

    public static void setScheme(String scheme) {
        StatisticsHub.scheme = scheme;
    }

    public static void setUrl(String url) {
        StatisticsHub.page = UrlParser.getPage(url);
        StatisticsHub.query = UrlParser.getQuery(url);
    }

    public static void setNewFrame(boolean isNewFrame) {
        StatisticsHub.isNewFrame = isNewFrame ? 1 : 0;
    }
}
