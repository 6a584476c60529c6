/*
 * Two report kinds; QosReporter sends the constant's name() as the category.
 */
package com.sankuai.meituan.mtliveqos.common;

/** What a QoS report is about. */
public enum ReportCategory {
    LIVE,
    VOD
}
