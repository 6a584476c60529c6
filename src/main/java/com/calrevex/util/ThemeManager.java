/*
 * Gives callers one shared instance that holds no state and forwards the theme list and config
 * lookups to ConfigManager on every call, so results reflect what ConfigManager holds at that
 * moment.
 */
package com.calrevex.util;

import com.calrevex.model.json.ConfigData;
import com.calrevex.model.json.ThemeData;

import java.util.List;

/**
 * The seat-map themes and the customer-service texts of the stored app config
 * ({@link ConfigManager}).
 */
public class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public List<ThemeData> getThemeList() {
        return ConfigManager.getInstance().getThemeList();
    }

    public ConfigData getConfigData() {
        return ConfigManager.getInstance().getConfig();
    }
}
