package com.meituan.mars.android.libmain.updater;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.meituan.mars.android.libmain.utils.LogUtils;

/**
 * Schedules a one-shot wakeup broadcast of the updater action, sent only to this package.
 */
public class UpdateAlarmManager {
    public static PendingIntent pendingIntent;
    public static final String TAG = "i";

    public synchronized static void updateAlarm(Context context) {
        if (context == null) {
            LogUtils.d(TAG + " updateAlarm context null");
            return;
        }
        SharedPreferences sharedPreferences = ConfigCenter.getConfigPreferences(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Any earlier alarm is cancelled first. Repeated calls therefore reschedule rather than
        // stack, and a disabled config leaves no alarm.
        if (pendingIntent != null && alarmManager != null) {
            try {
                alarmManager.cancel(pendingIntent);
            } catch (Throwable e) {
                LogUtils.log(UpdateAlarmManager.class, e);
            }
        }

        if (sharedPreferences == null) {
            LogUtils.d(TAG + " updateAlarm sharedPreferences null");
            return;
        }

        if (!sharedPreferences.getBoolean("enable_report", false)) {
            LogUtils.d(TAG + " updateAlarm sharedPreferences " +
                    "sharedPreferences.getBoolean(ConfigCenter.ENABLE_REPORT, false) "
                    + sharedPreferences.getBoolean("enable_report", false));
            return;
        }

        // elapsedRealtime matches the ELAPSED_REALTIME_WAKEUP clock and is unaffected by
        // wall-clock changes.
        long current_time = SystemClock.elapsedRealtime();
        Intent intent = new Intent("com.meituan.android.common.locate.updater");
        intent.setPackage(context.getPackageName());
        try {
            // Request code 0 with an equal intent yields the same PendingIntent on each call.
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            // The default interval is 7200000 ms, which is two hours.
            long next_start = current_time + sharedPreferences.getLong("interval", 7200000L);
            LogUtils.d(TAG + " current_time " + current_time + " next_start " + next_start);
            if (alarmManager != null) {
                // set fires once; the next alarm needs another updateAlarm call.
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, next_start, pendingIntent);
                LogUtils.d(TAG + " alarmManager set complete!");
            } else {
                LogUtils.d(TAG + " alarmManager is null!");
            }
        } catch (Exception e) {
            LogUtils.d(TAG + " exception: " + e.getMessage());
        }
    }
}
