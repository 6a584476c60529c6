package com.meituan.android.yoda;

import androidx.annotation.StyleRes;

import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.monitor.log.YodaLogger;

import org.json.JSONObject;

public final class YodaUiConfig implements UiConfig {
    /**
     * Stays -1 until setStyleRes is called.
     */
    public int styleRes = -1;
    public String title = null;
    /**
     * Has no setter, so it only changes through this public field.
     */
    public String subtitle = null;
    /**
     * 人脸遮罩模式
     */
    public int faceMaskMode = 0;
    /**
     * Starts as an empty object. getExtras returns this same instance, so changes callers make to
     * it are kept here.
     */
    public JSONObject extras = new JSONObject();

    public static YodaUiConfig create() {
        return new YodaUiConfig();
    }

    public YodaUiConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public YodaUiConfig setStyleRes(@StyleRes int styleRes) {
        this.styleRes = styleRes;
        return this;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getFaceMaskMode() {
        return faceMaskMode;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public JSONObject getExtras() {
        return extras;
    }

    public YodaUiConfig setFaceMaskMode(int faceMaskMode) {
        // Each change of mode is logged.
        YodaLogger.log("YodaUIConfig", "setFaceMaskMode, mode = "  + faceMaskMode, true);
        this.faceMaskMode = faceMaskMode;
        return this;
    }

    @Override
    public int getStyleRes() {
        return styleRes;
    }

    public YodaUiConfig setExtras(JSONObject extras) {
        // A null argument keeps the current extras rather than clearing them.
        if (extras != null) {
            this.extras = extras;
        }
        return this;
    }

}
