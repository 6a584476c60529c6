/*
 * Keeps the container's debug switch in one eager instance reached through self().
 */
package com.sankuai.meituan.android.knb.util;

import com.sankuai.meituan.android.knb.KNBWebManager;

/** The KNB container's environment switches. */
public final class EnvUtil {

    private static final EnvUtil INSTANCE = new EnvUtil();

    private volatile boolean debugTitans;

    private EnvUtil() {
    }

    public static EnvUtil self() {
        return INSTANCE;
    }

    /** True when Titans debug logging is on: set here, or the KNB debug mode. */
    public boolean debugTitans() {
        // Either flag turns logging on; clearing this one leaves it on while KNBWebManager is in
        // debug mode.
        return debugTitans || KNBWebManager.isDebug();
    }

    public void setDebugTitans(boolean on) {
        this.debugTitans = on;
    }
}
