package com.meituan.mars.android.collector.reporter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.meituan.mars.android.collector.utils.LogUtils;
import com.meituan.mars.android.libmain.updater.ConfigCenter;

/**
 * Holds at most one pending report alarm per process in pendingIntent.
 */
public class ReporterAlarmManager {

    public static PendingIntent pendingIntent;

    public static long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static synchronized void updateAlarm(final Context context) {
        if(context == null) {
            LogUtils.d("ReporterAlarmManager updateAlarm context null");
            return;
        }
        SharedPreferences sharedPreferences = ConfigCenter.getConfigPreferences(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The old alarm is cancelled before the config checks, so a missing config or
        // enable_report turned off stops the chain.
        if (pendingIntent != null) {
            // 重新设置前先取消之前的闹钟
            try {
                alarmManager.cancel(pendingIntent);
            } catch (Throwable e) {
                LogUtils.log(ReporterAlarmManager.class, e);
            }
        }
        if(sharedPreferences == null) {
            LogUtils.d("ReporterAlarmManager updateAlarm sharedPreferences null");
            return;
        }

        if (!sharedPreferences.getBoolean("enable_report", false)) {
            LogUtils.d("ReporterAlarmManager updateAlarm sharedPreferences " +
                    "sharedPreferences.getBoolean(ConfigCenter.ENABLE_REPORT, false) " + sharedPreferences.getBoolean("enable_report", false));
            return;
        }

        long current_time = elapsedRealtime();
        Intent intent = new Intent(ReporterAlarmReceiver.ACTION_TIMEOUT);
        // setPackage keeps the broadcast inside this app.
        intent.setPackage(context.getPackageName());
        try {
            // Request code 11200 with the same intent gives the same PendingIntent;
            // FLAG_UPDATE_CURRENT reuses it instead of making a second one.
            pendingIntent = PendingIntent
                    .getBroadcast(context, 11200, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Default interval is 7200000 ms (2 hours). Elapsed realtime counts from boot
            // including sleep, so wall-clock changes do not move the alarm, and the WAKEUP type
            // wakes the device.
            long next_start = current_time + sharedPreferences.getLong("interval", 2 * 60 * 60 * 1000);
            LogUtils.d("ReporterAlarmManager current_time " + current_time + " next_start " + next_start);
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, next_start, pendingIntent);
        } catch(Exception e) {
            LogUtils.d("ReporterAlarmManager exception: " + e.getMessage());
        }
    }

    public static synchronized void cancelAlarm(Context context) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Only an alarm set in this process is known; with pendingIntent null nothing is
            // cancelled.
            if(pendingIntent != null) {
                alarmManager.cancel(pendingIntent);
            }
            LogUtils.d("ReporterAlarmManager has canceled alarm");
        } catch (Throwable e) {
            // 取消失败时忽略
        }
    }
}
