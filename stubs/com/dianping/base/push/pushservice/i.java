// Stand-in for the Dianping push service (com.dianping.base.push.pushservice), which no registry serves: a push service, so a plain stand-in: there is no push token and nothing is received.
// pushservice.i: the push notification helper of the app (i.a(context) is the one helper); it shows a message as a notification.
package com.dianping.base.push.pushservice;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import org.json.JSONObject;

public class i {
    private static i instance;
    private final Context context;

    private i(Context context) {
        this.context = context;
    }

    public static synchronized i a(Context context) {
        if (instance == null) {
            instance = new i(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** Shows a notification with the title and text. */
    public void a(int id, String title, String text, int smallIcon) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        nm.notify(id, new NotificationCompat.Builder(context, "push").setContentTitle(title).setContentText(text)
                .setSmallIcon(smallIcon).setAutoCancel(true).build());
    }

    /** Shows a pass-through push message (its title and content) as a notification. */
    public void a(JSONObject message) {
        a(message.optInt("id", message.optString("title").hashCode()), message.optString("title"),
                message.optString("content"), context.getApplicationInfo().icon);
    }
}
