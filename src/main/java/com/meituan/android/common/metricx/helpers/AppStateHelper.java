/*
 * Supplies a default page name by asking AppStateMonitor for the last resumed activity's class
 * name.
 */
package com.meituan.android.common.metricx.helpers;

/** Page naming used when an activity has no custom page name. */
public final class AppStateHelper {

    private static final AppStateHelper INSTANCE = new AppStateHelper();

    private AppStateHelper() {
    }

    public static AppStateHelper getInstance() {
        return INSTANCE;
    }

    /** The current page's name, or "" when no activity has been seen. */
    public String getDefaultPageName() {
        String page = AppStateMonitor.getInstance().getCurrentPageName();
        // The null guard means callers always get a string.
        return page != null ? page : "";
    }
}
