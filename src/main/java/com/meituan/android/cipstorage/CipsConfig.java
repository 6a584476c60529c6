package com.meituan.android.cipstorage;

/**
 * 用来做CIPS初始化的配置
 */
public final class CipsConfig {

    public static boolean isEnabled() {
        return CIPSGlobal.debug;
    }

    public CipsConfig() {}

    /**
     * Defaults are copied from CIPSGlobal when the instance is built, so later changes there do
     * not reach it.
     */
    public boolean enabled = CIPSGlobal.debug;
    // 线程池
    public TaskExecutor executor = CIPSGlobal.executor;
    // 策略组件
    public StrategyConfig strategy = CIPSGlobal.strategy;
    // 打点组件
    public EventReporter reporter = CIPSGlobal.reporter;
    public ErrorHandler handler = CIPSGlobal.errorHandler;
    public AsyncCallback callback = CIPSGlobal.callback;

    public static final class ConfigBuilder {
        /**
         * The builder mutates this one instance; every build() call returns the same object.
         */
        public final CipsConfig config = new CipsConfig();

        public ConfigBuilder setExecutor(TaskExecutor executor) {
            this.config.executor = executor;
            return this;
        }

        public CipsConfig build() {
            return this.config;
        }
    }
}
