package com.drarevel.android.adx;

import java.util.Map;

/**
 * BannerController calls this with the label "click" or "view" for each banner event.
 */
public interface EventTracker {

    /**
     * 埋点函数
     * @param category 埋点的模块
     * @param action 埋点的行为
     * @param params 参数
     * @param label 标签
     */
    void track(String category, String action, Map<String, Object> params, String label);
}
