package com.calrevex.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.calrevex.db.dao.LocalRemind;
import com.calrevex.db.service.LocalRemindService;
import com.calrevex.util.DateTimeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Reschedules every stored reminder whose alert point is still ahead. Alarms set with AlarmManager
 * do not survive a device restart.
 */
public class BootCompletedReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BootCompletedReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b0283cf2ba0b6f6863ade1830fc40b96", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b0283cf2ba0b6f6863ade1830fc40b96", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "4056c00b49255309d7b6dc539732eee4", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "4056c00b49255309d7b6dc539732eee4", new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        List<LocalRemind> lists = LocalRemindService.getInstance(context).getAllRemind();
        if (lists != null) {
            for (LocalRemind localRemind : lists) {
                // remind 30 minutes before the stored time
                long date = DateTimeUtil.parse(localRemind.getTime(), "yyyy-MM-dd HH:mm:ss").getTime() - System.currentTimeMillis() - 30 * 60 * 1000;
                // Reminders whose alert point has passed are skipped, not fired late. Example:
                // stored 20:00 and now 18:00 gives 90 minutes, 5,400,000 ms.
                if (date > 0) {
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    Intent i = new Intent("com.calrevex.action_sell_notificationalarm");
                    i.putExtra("ap", localRemind.getDramaid());
                    i.putExtra("msg", localRemind.getMsg());
                    // The drama id is the request code, so a second reminder for the same drama
                    // replaces the first alarm. A non-numeric id makes Integer.valueOf throw.
                    PendingIntent pi = PendingIntent.getBroadcast(context, Integer.valueOf(localRemind.getDramaid()), i, PendingIntent.FLAG_UPDATE_CURRENT);
                    // date is a delay from now. Adding elapsed time since boot turns it into the
                    // ELAPSED_REALTIME clock the alarm type expects.
                    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, date + SystemClock.elapsedRealtime(), pi);
                }
            }
        }
    }
}
