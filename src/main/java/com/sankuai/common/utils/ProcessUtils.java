/*
 * Finds the running process's name by trying sources in order: Application.getProcessName on API
 * 28 and later, then the process's /proc cmdline, then the ActivityManager's running-process list
 * matched by pid, and finally the package name. The first non-empty result is kept in a volatile
 * static, so later calls skip the lookup. isMainProcess compares that name with the package name,
 * so a secondary process such as "pkg:push" answers false.
 */
package com.sankuai.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Process helpers: the current process name (cached after the first successful lookup) and
 * whether it is the app's main process, whose name equals the package name.
 */
public final class ProcessUtils {

    /**
     * Null until a lookup succeeds; concurrent first calls may each run the lookup, and the last
     * write wins.
     */
    private static volatile String currentProcessName;

    private ProcessUtils() {
    }

    public static String getCurrentProcessName() {
        return getCurrentProcessName(AppContext.get());
    }

    public static String getCurrentProcessName(Context context) {
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = android.app.Application.getProcessName();
        }
        if (TextUtils.isEmpty(name)) {
            name = readCmdline();
        }
        // Only reached when the earlier sources gave nothing; a null context skips both remaining
        // fallbacks, so the method can return null and then nothing is cached.
        if (TextUtils.isEmpty(name) && context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
            if (processes != null) {
                int pid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        name = info.processName;
                        break;
                    }
                }
            }
        }
        if (TextUtils.isEmpty(name) && context != null) {
            // Hosts without process information (such as a JVM test host) run in one process.
            name = context.getPackageName();
        }
        if (!TextUtils.isEmpty(name)) {
            currentProcessName = name;
        }
        return name;
    }

    public static String getProcessName(Context context) {
        return getCurrentProcessName(context);
    }

    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        String name = getCurrentProcessName(context);
        return TextUtils.equals(name, context.getPackageName());
    }

    public static boolean isMainProcess() {
        return isMainProcess(AppContext.get());
    }

    private static String readCmdline() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline")));
            String line = reader.readLine();
            if (line == null) {
                return null;
            }
            // cmdline holds NUL-separated arguments, and the first one is the process name, e.g.
            // "pkg:push\0" gives "pkg:push".
            int end = line.indexOf('\0');
            return (end >= 0 ? line.substring(0, end) : line).trim();
        } catch (Throwable t) {
            return null;
        } finally {
            IOUtils.closeQuietly(reader);
        }
    }
}
