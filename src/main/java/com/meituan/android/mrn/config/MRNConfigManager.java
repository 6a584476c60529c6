/*
 * Answers container feature switches by reading booleans from the shared MRNHornConfig on every
 * call. Both switches stay on while the config lacks the key or holds no config yet.
 */
package com.meituan.android.mrn.config;

import com.meituan.android.mrn.config.horn.MRNHornConfig;

/**
 * Feature switches of MRN containers, taken from the MRN Horn config.
 */
public class MRNConfigManager {
    public static final MRNConfigManager INSTANCE = new MRNConfigManager();

    public static MRNConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Whether an out-link page may block the back key while it loads (mrn_loadingBack=false).
     */
    public boolean isOutLinkLoadingBackEnabled() {
        // optBoolean also accepts the strings "true" and "false"; any other value keeps the
        // default true.
        return MRNHornConfig.getInstance().getBoolean("outLinkLoadingBackEnabled", true);
    }

    /**
     * Whether back on an out-link page may go to the page named in the manifest (mrn_backRoute).
     */
    public boolean isOutLinkBackRouteEnabled() {
        return MRNHornConfig.getInstance().getBoolean("outLinkBackRouteEnabled", true);
    }
}
