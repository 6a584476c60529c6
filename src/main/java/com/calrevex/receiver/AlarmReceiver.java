package com.calrevex.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;

import com.calrevex.R;
import com.calrevex.main.CommonInvokerActivity;
import com.calrevex.util.ViewLocationUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AlarmReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String dramaId;

    private String message;

    public AlarmReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "29bca7e47c899737f768085905c9b306", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "29bca7e47c899737f768085905c9b306", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "847db222d9d3aea1e5d127fa98d883a5", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "847db222d9d3aea1e5d127fa98d883a5", new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        // Only the sell-reminder action is handled. Its extras match the ones
        // BootCompletedReceiver puts on the alarm intent.
        if ("com.calrevex.action_sell_notificationalarm".equals(intent.getAction())) {
            // Kept in fields because showNotification reads them. A missing extra leaves the field
            // null.
            dramaId = intent.getStringExtra("ap");
            message = intent.getStringExtra("msg");
            showNotification(context);
        }
    }

    private void showNotification(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "80fdbd5dc1feccfe963d048e886d6c07", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "80fdbd5dc1feccfe963d048e886d6c07", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Millisecond time cut down to an int and used as the notification id, so each reminder
        // posts a new notification instead of replacing the last one.
        int requestCode = (int) System.currentTimeMillis();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.headlogo_mini).setLargeIcon(ViewLocationUtil.getBitmap(context, R.drawable.icon_small)).setWhen(System.currentTimeMillis()).setContentTitle("示例应用").setTicker(message).setAutoCancel(true).setContentText(message).setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
        Intent intent = new Intent();
        // NEW_TASK is required when an activity is started from a receiver's non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, CommonInvokerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("at", "41");
        bundle.putString("ap", dramaId);
        bundle.putBoolean("from_push_click", true);
        intent.putExtras(bundle);
        // A fresh request code keeps each PendingIntent distinct. Without it, FLAG_UPDATE_CURRENT
        // would overwrite the extras of an earlier reminder's intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        manager.notify(requestCode, builder.build());
    }
}
