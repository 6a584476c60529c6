package com.calrevex.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Schedules or cancels one alarm broadcast for a movie start. The choice depends on the extras of
 * each start command; the service keeps no state of its own.
 */
public class LocalPushMessageService extends Service {
    // Robust hot-patch hook; when set, calls are redirected to the patch
    public static ChangeQuickRedirect patchRedirect;
    private static String tag;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "c03f6ee0849bba76f112bb865c400950", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "c03f6ee0849bba76f112bb865c400950", new Class[0], Void.TYPE);
        } else {
            tag = LocalPushMessageService.class.getSimpleName();
        }
    }

    public LocalPushMessageService() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "50fef5c4fb8676b427d14395589abc6a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "50fef5c4fb8676b427d14395589abc6a", new Class[0], Void.TYPE);
        }
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "90de4b857976856131b2a059bf5942f3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "90de4b857976856131b2a059bf5942f3", new Class[0], Void.TYPE);
            return;
        }
        super.onCreate();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        if (PatchProxy.isSupport(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, patchRedirect, false, "8d7e5704ef7e7fd8b113cb073a685e93", 4611686018427387904L, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, patchRedirect, false, "8d7e5704ef7e7fd8b113cb073a685e93", new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // A null intent, as on a system restart, changes no alarm.
        if (intent != null) {
            // A positive start time wins. The cancel flag is read only when no start time is
            // given.
            if (intent.getLongExtra("alarmtime_movie_startplay", 0L) > 0) {
                AlarmManager alarmManager = (AlarmManager) getSystemService("alarm");
                Intent alarmIntent = new Intent("com.calrevex.action_moviestart_notificationalarm");
                alarmIntent.putExtra("ACTION_TRADENO", intent.getStringExtra("ACTION_TRADENO"));
                alarmIntent.putExtra("alarmtime_movie_play_content", intent.getStringExtra("alarmtime_movie_play_content"));
                // The request code from "alarmtime_movie_id" (default 5) and the action identify
                // this PendingIntent; extras play no part in matching. With FLAG_UPDATE_CURRENT, a
                // matching PendingIntent that already exists is returned with its extras replaced
                // by those of alarmIntent.
                PendingIntent broadcast = PendingIntent.getBroadcast(this, intent.getIntExtra("alarmtime_movie_id", 5), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // RTC_WAKEUP: the time is wall-clock milliseconds since the epoch, and
                // the alarm wakes the device.
                alarmManager.set(AlarmManager.RTC_WAKEUP, intent.getLongExtra("alarmtime_movie_startplay", 0L), broadcast);
            } else if (intent.getBooleanExtra("alarmtime_movie_cancel_start", false)) {
                AlarmManager alarmManager = (AlarmManager) getSystemService("alarm");
                Intent alarmIntent = new Intent("com.calrevex.action_moviestart_notificationalarm");
                // Same action and request code as the scheduling branch, so this matches that
                // alarm without copying its extras.
                alarmManager.cancel(PendingIntent.getBroadcast(this, intent.getIntExtra("alarmtime_movie_id", 5), alarmIntent, 0));
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "28a0dcc2fe294153f49f812769804b05", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "28a0dcc2fe294153f49f812769804b05", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
    }
}
