package com.meituan.mars.android.libmain.updater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.mars.android.libmain.log.Alog;
import com.meituan.mars.android.libmain.utils.LocateWorker;
import com.meituan.mars.android.libmain.utils.LogUtils;

/**
 * Handles the alarm broadcast by re-arming the alarm, refreshing the SDK config and triggering an
 * Alog upload.
 */
public class RoutineAlarmReceiver extends BroadcastReceiver {

    public static final String ACTION_TIMEOUT = "com.meituan.android.common.locate.updater";
    public static final String TAG = RoutineAlarmReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        LogUtils.d(TAG + " broadcast received");
        // The work is posted to LocateWorker, so onReceive returns without running the updates
        // itself.
        LocateWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    LogUtils.d(TAG + " onReceivedContext is null");
                    return;
                }
                String action = null;
                if (intent != null) {
                    action = intent.getAction();
                } else {
                    LogUtils.d(TAG + " intent is null");
                }
                if (!ACTION_TIMEOUT.equals(action)) {
                    LogUtils.d(TAG + " action is not right");
                    return;
                }
                Context applicationContext = null;
                // Any Throwable from getApplicationContext is logged and treated as a null
                // context.
                try {
                    applicationContext = context.getApplicationContext();
                } catch (Throwable throwable) {
                    LogUtils.log(getClass(), throwable);
                }
                if (applicationContext == null) {
                    LogUtils.d(TAG + " applicationContext is null");
                    return;
                }
                // The alarm is re-armed before the config update, so the next alarm is already set
                // if a later call throws.
                UpdateAlarmManager.updateAlarm(applicationContext);
                ConfigUpdater.getInstance().startUpdate(applicationContext);
                Alog.triggerUpload();
                LogUtils.d(TAG + " action received and update alarm");
            }
        });
    }
}
