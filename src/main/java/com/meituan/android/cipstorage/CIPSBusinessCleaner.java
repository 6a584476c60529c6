package com.meituan.android.cipstorage;

/**
 * 单位业务的持久化文件存储清理
 */

public abstract class CIPSBusinessCleaner {

    // 以下默认实现均转发给对应的旧版（已废弃）方法

    public void remove(String backupRoot, StrategyConfig.CleanRules cleanRules, long cleanLevel, long maxDays) {
        // cleanRules and cleanLevel are dropped.
        remove(backupRoot, maxDays);
    }

    public void expire(String backupRoot, StrategyConfig.CleanRules cleanRules, long maxDays) {
        expire(backupRoot, maxDays);
    }

    public void delete(String backupRoot, StrategyConfig.CleanRules cleanRules, long maxDays) {
        delete(backupRoot, maxDays);
    }

    public void remove(String backupRoot, StrategyConfig.CleanRules cleanRules) {
        remove(backupRoot);
    }

    public void trim(String backupRoot, StrategyConfig.CleanRules cleanRules, long maxDays) {
        trim(backupRoot, maxDays);
    }

    public void expire(String backupRoot, StrategyConfig.CleanRules cleanRules) {
        expire(backupRoot);
    }

    public void delete(String backupRoot, StrategyConfig.CleanRules cleanRules) {
        delete(backupRoot);
    }

    public void trim(String backupRoot, StrategyConfig.CleanRules cleanRules) {
        trim(backupRoot);
    }

    /**
     * The deprecated forms do nothing, so a subclass that overrides neither form of a call cleans
     * nothing for it.
     */
    @Deprecated
    public void trim(String backupRoot) {

    }

    @Deprecated
    public void trim(String backupRoot, long maxDays) {

    }

    @Deprecated
    public void expire(String backupRoot) {

    }

    @Deprecated
    public void expire(String backupRoot, long maxDays) {

    }

    @Deprecated
    public void delete(String backupRoot) {

    }

    @Deprecated
    public void delete(String backupRoot, long maxDays) {

    }

    @Deprecated
    public void remove(String backupRoot) {

    }

    @Deprecated
    public void remove(String backupRoot, long maxDays) {

    }
}
