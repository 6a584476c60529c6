/*
 * Keeps the latest Horn config as a JSON object. It is seeded from Horn's cache when the singleton
 * is built and replaced whenever Horn reports an enabled change. Switches read through getBoolean,
 * so each keeps its default until parseable config text arrives.
 */
package com.meituan.android.mrn.config.horn;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;

import org.json.JSONObject;

/**
 * MRN's remote switches (Horn config "mrn_config_android", a JSON object). Until a config is
 * known every switch keeps its default.
 */
public class MRNHornConfig {
    public static final String HORN_TYPE = "mrn_config_android";

    public static volatile MRNHornConfig instance;

    /**
     * Volatile and replaced whole rather than changed in place, so readers on other threads see
     * either the old object or the new one. It starts empty, so every lookup returns its default.
     */
    public volatile JSONObject config = new JSONObject();

    public static MRNHornConfig getInstance() {
        if (instance == null) {
            synchronized (MRNHornConfig.class) {
                if (instance == null) {
                    instance = new MRNHornConfig();
                }
            }
        }
        return instance;
    }

    public MRNHornConfig() {
        update(Horn.accessCache(HORN_TYPE));
        Horn.register(HORN_TYPE, new HornCallback() {
            @Override
            public void onChanged(boolean enable, String result) {
                // Only enabled changes are applied; a disabled report keeps the current config.
                if (enable) {
                    update(result);
                }
            }
        });
    }

    public final void update(String text) {
        // Empty or unparseable text leaves the previous config in place, so a bad push never
        // clears switches already known.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            config = new JSONObject(text);
        } catch (Exception ignore) {
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return config.optBoolean(key, defaultValue);
    }

    /**
     * Whether MRN pages may be opened by links from outside the app; off unless switched on.
     */
    public boolean isOutLinkEnabled() {
        return getBoolean("outLinkEnabled", false);
    }
}
