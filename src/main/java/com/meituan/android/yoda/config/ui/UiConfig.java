/*
 * Accessors the host implements to choose the title, subtitle, face mask mode, style resource and
 * extra JSON of the pages.
 */
package com.meituan.android.yoda.config.ui;

import org.json.JSONObject;

/** The look of the verification pages the host asks for. */
public interface UiConfig {
    String getTitle();

    int getFaceMaskMode();

    String getSubtitle();

    JSONObject getExtras();

    int getStyleRes();
}
