/*
 * Decides whether the app is in the background: AppStateMonitor is trusted first, and otherwise
 * ActivityManager is asked about this process.
 */
package com.meituan.android.common.metricx.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.meituan.android.common.metricx.helpers.AppStateMonitor;

import java.util.List;

/** Whether the app is in the background. */
public final class AppBgChecker {

    private AppBgChecker() {
    }

    /**
     * True when no activity is started; when the lifecycle monitor is not running, asks the
     * system for the process's importance.
     */
    public static boolean isBackground(Context context) {
        // Any started activity means foreground, with no system call.
        if (AppStateMonitor.getInstance().isForeground()) {
            return false;
        }
        // With nothing to query the answer defaults to background. The same default holds when the
        // system returns no process list or when this pid is missing from it.
        if (context == null) {
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am != null ? am.getRunningAppProcesses() : null;
        if (list == null) {
            return true;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : list) {
            if (info.pid == pid) {
                // Only IMPORTANCE_FOREGROUND counts as foreground; a process that is merely
                // visible is reported as background.
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }
}
