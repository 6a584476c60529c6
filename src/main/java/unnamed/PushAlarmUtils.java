/*
 * Two jobs share the reminder action names: building an order's reminder messages, and cancelling
 * alarms already scheduled for those actions. createPushBeans copies the order's movie, cinema and
 * place fields into one bean per reminder type. Cancelling finds each alarm by its broadcast
 * intent, limited to this app's package, and clears both the alarm and its PendingIntent.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.calrevex.bean.PushMessageBean;
import com.calrevex.xml.model.Order;

import java.util.ArrayList;

/**
 * The local reminders of a bought ticket (AlarmReceiver's actions): the messages they show, and
 * cancelling the alarms that fire them.
 */
public final class PushAlarmUtils {

    public static final String ACTION_PSW = "com.calrevex.action_psw_notificationalarm";
    public static final String ACTION_SEAT = "com.calrevex.action_seat_notificationalarm";
    public static final String ACTION_WALA = "com.calrevex.action_wala_notificationalarm";
    public static final String ACTION_CLEAR = "com.calrevex.action_clear_notificationalarm";
    public static final String ACTION_START = "com.calrevex.action_start_notificationalarm";

    private PushAlarmUtils() {
    }

    /** One message per reminder of the order (ticket password, take the seat, write a wala). */
    public static ArrayList<PushMessageBean> createPushBeans(Order order) {
        ArrayList<PushMessageBean> beans = new ArrayList<PushMessageBean>();
        // A null order gives an empty list, never null.
        if (order == null) {
            return beans;
        }
        // Beans come out in this order, psw, seat, wala, and all share the order's trade number as
        // relatedId.
        String[] types = {"psw", "seat", "wala"};
        for (String type : types) {
            PushMessageBean bean = new PushMessageBean();
            bean.type = type;
            bean.relatedId = order.tradeNo;
            bean.movieId = order.movieid;
            bean.movieName = order.movieName;
            bean.movieLogo = order.movielogo;
            bean.cinemaName = order.cinemaName;
            bean.address = order.address;
            bean.pointX = coordinate(order.pointx);
            bean.pointY = coordinate(order.pointy);
            bean.content = "";
            beans.add(bean);
        }
        return beans;
    }

    /**
     * Null, blank or unparsable text gives 0; spaces are trimmed, so " 121.5 " gives 121.5.
     */
    private static double coordinate(String value) {
        try {
            return value == null || value.trim().length() == 0 ? 0d : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /** Cancels the reminders of the last order (password, seat and wala alarms). */
    public static void clearAlarms(Context context) {
        cancel(context, ACTION_PSW);
        cancel(context, ACTION_SEAT);
        cancel(context, ACTION_WALA);
    }

    /** Cancels every local reminder alarm (push switched off). */
    public static void cancelAlarm(Context context) {
        // Covers the three reminders and also the clear and start actions, which clearAlarms
        // leaves alone.
        clearAlarms(context);
        cancel(context, ACTION_CLEAR);
        cancel(context, ACTION_START);
    }

    private static void cancel(Context context, String action) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        // FLAG_NO_CREATE only looks up an existing PendingIntent and gives null when none matches,
        // so only alarms set with the same action, package and request code 0 are found. A
        // mutability flag is required when targeting Android 12 or later.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pending != null) {
            alarmManager.cancel(pending);
            // Cancelling the PendingIntent as well means a later lookup finds nothing, so a second
            // cancel does nothing.
            pending.cancel();
        }
    }
}
