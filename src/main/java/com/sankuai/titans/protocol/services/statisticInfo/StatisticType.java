/*
 * Names the subject that a StatisticInfo's type field measures.
 */
package com.sankuai.titans.protocol.services.statisticInfo;

/** What a statistic measures. */
public enum StatisticType {
    WebPage,
    Container,
    Bridge
}
