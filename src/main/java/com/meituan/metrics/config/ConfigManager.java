package com.meituan.metrics.config;

import java.util.HashMap;

/**
 * ConfigManager
 * <p>
 * 配置管理器，读取和管理各维度配置信息。
 */

public class ConfigManager {
    public volatile static ConfigManager instance;
    public HashMap<String, ConfigItem> configMap = new HashMap<String, ConfigItem>();
    public boolean defaultEnabled = true;

    /**
     * Double-checked locking; because instance is volatile, other threads never see a partly built
     * ConfigManager.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }

        return instance;
    }

    /**
     * 判断监控项是否开启链路监控
     */
    public boolean isTracingEnabled(String sceneCode) {
        // A scene code with no entry in configMap, including null, which HashMap accepts as a key,
        // falls back to defaultEnabled, so every switch below is on until a ConfigItem is added.
        ConfigItem configItem = configMap.get(sceneCode);
        if (configItem != null) {
            return configItem.isTracingEnabled();
        } else {
        // 如果没有配置项，默认开启
            return defaultEnabled;
        }
    }

    /**
     * 判断监控项是否采样
     */
    public boolean isSampled(String sceneCode) {
        ConfigItem configItem = configMap.get(sceneCode);
        if (configItem != null) {
            return configItem.isSampled();
        } else {
            // 如果没有配置项，默认开启
            return defaultEnabled;
        }
    }

    /**
     * 判断监控项是否开启上报
     */
    public boolean isReportEnabled(String sceneCode) {
        ConfigItem configItem = configMap.get(sceneCode);
        if (configItem != null) {
            return configItem.isReportEnabled();
        } else {
            // 如果没有配置项，默认开启
            return defaultEnabled;
        }
    }

    /**
     * 判断监控项是否开启
     */
    public boolean isEnabled(String sceneCode) {
        ConfigItem configItem = configMap.get(sceneCode);
        if (configItem != null) {
            return configItem.isEnabled();
        } else {
            // 如果没有配置项，默认开启
            return defaultEnabled;
        }
    }
}
