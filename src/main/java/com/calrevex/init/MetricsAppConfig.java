/*
 * Gives the metrics config base class the app name.
 */
package com.calrevex.init;

// 性能监控的配置
public class MetricsAppConfig extends com.meituan.metrics.config.a_2 {
    @Override
    public String c() {
        return "calrevex_android";
    }
}
