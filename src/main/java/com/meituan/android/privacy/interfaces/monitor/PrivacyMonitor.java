/*
 * Callback for the host app: general privacy events, plus filter results and permission results
 * that each carry a tracking type.
 */
package com.meituan.android.privacy.interfaces.monitor;

import com.meituan.android.privacy.interfaces.PrivacyNetFilter;

/**
 * Hears what the privacy layer did, for the host app's monitoring.
 */
public interface PrivacyMonitor {

    void report(PrivacyEvent event);

    void reportFilter(PrivacyNetFilter.Result result, int trackType);

    void reportPermission(PrivacyNetFilter.Result result, int trackType);
}
