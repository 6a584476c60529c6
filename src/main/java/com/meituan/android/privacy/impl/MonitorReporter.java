package com.meituan.android.privacy.impl;

import android.os.SystemClock;

import com.meituan.android.privacy.interfaces.monitor.MonitorRegistry;
import com.meituan.android.privacy.interfaces.monitor.PrivacyEvent;
import com.meituan.android.privacy.interfaces.monitor.PrivacyMonitor;

public class MonitorReporter {
    public static void report(PrivacyEvent privacyResource) {
        // Read once into a local so the null check and the call see the same monitor.
        PrivacyMonitor monitor = MonitorRegistry.monitor;
        if (monitor != null) {
            // The time is stamped only when a monitor will receive the event.
            privacyResource.reportTime = SystemClock.elapsedRealtime();
            monitor.report(privacyResource);
        }
    }
}
