/*
 * Collects exit-info entries as text lines in arrival order; both methods lock the instance, and
 * readers get a copy that later additions do not change.
 */
package com.meituan.metrics.laggy.anr;

import android.annotation.TargetApi;
import android.app.ApplicationExitInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * ANRs the system recorded for earlier runs (Android 11+ exit info): time and description.
 */
public class AnrInfoCollector {
    public static final AnrInfoCollector INSTANCE = new AnrInfoCollector();

    public final List<String> anrs = new ArrayList<>();

    public static AnrInfoCollector getInstance() {
        return INSTANCE;
    }

    @TargetApi(30)
    public synchronized void onAnrExitInfo(ApplicationExitInfo info) {
        if (info != null) {
            // Records whatever exit info it is given without checking its reason; a null
            // description appears as the text null.
            anrs.add(info.getTimestamp() + " " + info.getDescription());
        }
    }

    public synchronized List<String> getAnrs() {
        return new ArrayList<>(anrs);
    }
}
