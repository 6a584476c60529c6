package com.meituan.android.common.performance;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WebViewClientAnalyser {
    public static final String TAG = "PerformanceWebClient";
    /**
     * 1000 * 120 = 120000 ms, i.e. two minutes. Durations outside 0..120000 are not reported.
     */
    public static final int MAX_TIME = 1000 * 120;
    public Map<String, Long> reportUrls;
    public Set<String> skipSets;

    public WebViewClientAnalyser() {
        reportUrls = new HashMap<>();
        skipSets = new HashSet<>();
    }

    public void onPageStarted(String url) {
        // uptimeMillis is monotonic, so wall-clock changes do not distort the durations.
        long currTime = SystemClock.uptimeMillis();

        // pending urls are reported when a new page starts, so only the latest url is tracked
        if (!reportUrls.isEmpty()) {
            for (String key : reportUrls.keySet()) {
                long time = currTime - reportUrls.get(key);
                reportLoadTime(key, time);
            }
        }
        reportUrls.clear();

        // Nothing in this class removes entries from skipSets, so once added a url is skipped on
        // every later load.
        if (skipSets.contains(url)) {
            Log.d(TAG, "skip url on startLoad");
        } else {
            reportUrls.put(url, currTime);
        }
    }

    public void onPageFinished(String url) {
        long currTime = SystemClock.uptimeMillis();
        if (skipSets.contains(url)) {
            Log.d(TAG, "skip url on loadFinish");
            reportUrls.clear();
        } else if (reportUrls.containsKey(url)) {
            long time = currTime - reportUrls.get(url);
            reportLoadTime(url, time);
        }
        // Every finish ends tracking, even for a url that was not recorded, so a finish for a
        // different url drops the pending start.
        reportUrls.clear();
    }

    public void onReceivedError(String url, int errorCode) {
        long currTime = SystemClock.uptimeMillis();
        if (reportUrls.containsKey(url)) {
            long time = currTime - reportUrls.get(url);
            reportLoadError(url, time, errorCode);
        } else {
            // With no recorded start the duration is 0, which passes isBadCase, so the error is
            // still reported.
            reportLoadError(url, 0, errorCode);
        }
        reportUrls.clear();
    }

    public void shouldOverrideUrlLoading(String url) {
        skipSets.add(url);
    }

    private void reportLoadTime(String url, long value) {
        try {
            if (isBadCase(value)) {
                return;
            }

            Map<String, Object> tags = new HashMap<>();
            Uri uri = Uri.parse(url);
            // The tag keeps only host and path. A url without a host yields a name starting with
            // "null".
            tags.put("name", uri.getHost() + uri.getPath());

            Map<String, Object> timer = new HashMap<>();
            timer.put("mobile.webview.load", value);
            PerformanceReporter.report("timer", timer, tags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportLoadError(String url, long value, int errorCode) {
        try {
            if (isBadCase(value)) {
                return;
            }

            Map<String, Object> tags = new HashMap<>();
            Uri uri = Uri.parse(url);
            tags.put("name", uri.getHost() + uri.getPath());
            tags.put("code", errorCode);

            Map<String, Object> timer = new HashMap<>();
            timer.put("mobile.webview.load", value);
            PerformanceReporter.report("timer", timer, tags);

            Map<String, Object> counter = new HashMap<>();
            counter.put("mobile.webview.error", "1");
            PerformanceReporter.report("counter", counter, tags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isBadCase(long time) {
        // Both bounds are valid: 0 and exactly MAX_TIME are kept.
        if (time < 0 || time > MAX_TIME) {
            return true;
        }
        return false;
    }
}
