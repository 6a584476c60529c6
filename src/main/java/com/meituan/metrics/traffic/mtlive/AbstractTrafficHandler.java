package com.meituan.metrics.traffic.mtlive;

import androidx.annotation.NonNull;

/**
 * 直播流量处理器抽象类
 */
public abstract class AbstractTrafficHandler implements TrafficHandler {

    /**
     * Next link in the chain; null means the chain ends here and an unmatched context is dropped.
     */
    public TrafficHandler nextHandler;

    /**
     * 设置下一个处理器
     */
    public void setNextHandler(@NonNull TrafficHandler nextHandler) {
        this.nextHandler = nextHandler;
    }

    public void reportResult(@NonNull TrafficContext context) {
        TrafficReporter.reportTrace(context);
        TrafficReporter.reportData(context);
    }

    @Override
    public boolean handle(@NonNull TrafficContext trafficContext) {
        // 不需要处理，传递给下一个处理器，如果没有下个处理器，则抛弃此次请求
        if (!this.matches(trafficContext)) {
            // A non-matching handler passes the context on but still returns false, even if a
            // later handler matches and reports.
            if (nextHandler != null) {
                nextHandler.handle(trafficContext);
            }
            return false;
        }

        // Only the matching handler reports, trace first and then data.
        reportResult(trafficContext);
        return true;
    }

    /**
     * 具体业务逻辑，命中时返回 true 并上报
     */
    public abstract boolean matches(@NonNull TrafficContext trafficContext);
}
