package com.meituan.mars.android.collector.reporter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.meituan.mars.android.collector.CollectorManager;
import com.meituan.mars.android.collector.utils.LogUtils;

/**
 * Handles the report alarm broadcast. The alarm is set one-shot, so each delivery has to re-arm it
 * through ReporterAlarmManager.
 */
public class ReporterAlarmReceiver extends BroadcastReceiver {

    public static final String ACTION_TIMEOUT = "com.meituan.mars.android.collector.reporter"; // AlarmReceiver intent action.

    @Override
    public void onReceive(final Context receivedContext, final Intent receivedIntent) {
        Handler handler = CollectorManager.getHandler();
        // With no collector handler the broadcast is dropped and the alarm is not re-armed, so
        // reporting stops until updateAlarm is called again.
        if(handler == null) {
            return;
        }
        handler.post(new ReportTask(receivedContext, receivedIntent));
    }

    private static class ReportTask implements Runnable {

        private final Context receivedContext;
        private final Intent receivedIntent;

        ReportTask(Context receivedContext, Intent receivedIntent) {
            this.receivedContext = receivedContext;
            this.receivedIntent = receivedIntent;
        }

        @Override
        public void run() {
            if(receivedContext == null) {
                return;
            }
            String action = receivedIntent == null ? null : receivedIntent.getAction();
            // Only the report action goes on; a null intent gives a null action and ends here.
            if(!ACTION_TIMEOUT.equals(action)) {
                return;
            }
            Context context = null;
            try {
                context = receivedContext.getApplicationContext();
            } catch (Throwable e) {
                LogUtils.log(ReportTask.class, e);
            }
            if(context == null) {
                return;
            }
            LogUtils.d(ReportTask.class.getSimpleName() + " received");
            CollectorManager.startReport();

            // Re-armed after startReport, so the next alarm is measured from this delivery.
            ReporterAlarmManager.updateAlarm(context);
        }
    }
}
