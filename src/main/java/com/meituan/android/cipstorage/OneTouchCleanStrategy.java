package com.meituan.android.cipstorage;

/**
 * 全量清理的策略
 */
public class OneTouchCleanStrategy extends ProcessLockFactory.Task {

    public static boolean isTestVariant(StrategyConfig config) {
        // The variant is read with key 1; only the exact string "test1" counts.
        return "test1".equals(config.getVariant(1));
    }

    @Override
    public void clean(StrategyConfig config) {
        CIPSStrategy.oneTouchClean(null);
    }

    @Override
    public boolean shouldRun(StrategyConfig config) {
        // Debug always runs it, whatever the variant.
        return CIPSGlobal.debug || isTestVariant(config);
    }

    @Override
    public String getName() {
        return "oneTouchClean";
    }
}
