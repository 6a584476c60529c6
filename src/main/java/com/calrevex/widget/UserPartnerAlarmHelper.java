package com.calrevex.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.calrevex.model.UserSchedule;
import com.calrevex.model.UserScheduleFeed;
import com.calrevex.model.UserScheduleItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.ToastUtils;

/**
 * Schedules broadcast alarms for the PASSWORD, WALA and OVER actions of booked movies, keyed by
 * the numeric movie id.
 */
public class UserPartnerAlarmHelper {
	public static final String PARTNERACTION_PASSWORD = "com.calrevex.action.PARTNERACTION_PASSWORD";
	public static final String PARTNERACTION_WALA = "com.calrevex.action.PARTNERACTION_WALA";
	public static final String PARTNERACTION_OVER = "com.calrevex.action.PARTNERACTION_OVER";

	public static final String PARTNERALARM_TRADENO = "PARTNERALARM_TRADENO";
	public static final String PARTNERALARM_MOVIE = "PARTNERALARM_MOVIE";

	/**
	 * Added to the movie id to form each alarm's PendingIntent request code.
	 */
	public static final int PARTNERACTION_PASSWORD_INT = -102;
	public static final int PARTNERACTION_WALA_INT = -104;
	public static final int PARTNERACTION_OVER_INT = -104;

	// 设置定时想
	public static void createAlarm(Context mContext, UserScheduleFeed feed) {
		if (feed != null) {
			List<UserSchedule> data = feed.getOrderScheduleList();
			if (data != null) {
				for (int i = 0; i < data.size(); i++) {
					UserSchedule sche = data.get(i);
					String startPlayTime = "", endPlayTime = "";
					List<UserScheduleItem> it = sche.getUserSechduleItems();

					// The times come only from the first item of type "movie". Without one, both
					// stay "" and parsing fails into the catch, which skips this schedule.
					for (int j = 0; j < it.size(); j++) {
						UserScheduleItem isit = it.get(j);
						if("movie".equals(isit.getType())){
							endPlayTime = (String) isit.getExtra("endtime");
							startPlayTime = (String) isit.getExtra("playtime");
							break;
						}
					}
					try {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

						ToastUtils.log("UserSchedule", "endPlayTime ----- " + endPlayTime);
						ToastUtils.log("UserSchedule", "startPlayTime ----- " + startPlayTime);
						Date endDate = sdf.parse(endPlayTime);
						Date startDate = sdf.parse(startPlayTime);
						
						ToastUtils.log("UserSchedule", "endDate ----- " + endDate);
						ToastUtils.log("UserSchedule", "playDate ----- " + startDate);

						// With the end at least an hour away, OVER is set for end + 1 h, WALA for
						// end + 10 min, and PASSWORD for now. For example, end 20:00 and now 18:00
						// gives OVER 21:00, WALA 20:10, PASSWORD immediately.
						if (endDate.getTime() >= System.currentTimeMillis() + 3600 * 1000) {
							createAlarm(sche.tradeNo, sche.movieId, mContext, PARTNERACTION_OVER, endDate.getTime() + 3600 * 1000);
							if (endDate.getTime() >= System.currentTimeMillis() + 10 * 60 * 1000) {
								// go on with the next schedule
								createAlarm(sche.tradeNo, sche.movieId, mContext, PARTNERACTION_WALA, endDate.getTime() + 10 * 60 * 1000);
								createAlarm(sche.tradeNo, sche.movieId, mContext, PARTNERACTION_PASSWORD, System.currentTimeMillis());
							} else {
								createAlarm(sche.tradeNo, sche.movieId, mContext, PARTNERACTION_WALA, System.currentTimeMillis());
								return;
							}
						} else {
							createAlarm(sche.tradeNo, sche.movieId, mContext, PARTNERACTION_OVER, System.currentTimeMillis());
							// Return ends the whole loop, so later schedules get no alarms.
							return;
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}
	}

	private static void test(UserSchedule sche, Context c) {
		long alarmTime = System.currentTimeMillis() + 1 * 60 * 1000;
		createAlarm(sche.tradeNo, sche.movieId, c, PARTNERACTION_PASSWORD, alarmTime);

		alarmTime = System.currentTimeMillis() + 3 * 60 * 1000;
		createAlarm(sche.tradeNo, sche.movieId, c, PARTNERACTION_WALA, alarmTime);

		alarmTime = System.currentTimeMillis() + 5 * 60 * 1000;
		createAlarm(sche.tradeNo, sche.movieId, c, PARTNERACTION_OVER, alarmTime);
	}

	/**
	 * Cancels first, then sets a one-shot RTC_WAKEUP alarm. movieid must parse as an int, or a
	 * NumberFormatException is thrown. A time already past fires at once.
	 */
	private static void createAlarm(String tradeNo, String movieid, Context c, String action, long time) {
		cancelAlarm(movieid, c, action);
		AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(action);
		intent.putExtra(PARTNERALARM_TRADENO, tradeNo);
		intent.putExtra(PARTNERALARM_MOVIE, movieid);

		PendingIntent pi = PendingIntent.getBroadcast(c, Integer.parseInt(movieid) + getId(action), intent, 0);
		am.set(AlarmManager.RTC_WAKEUP, time, pi);
	}

	/**
	 * Matching ignores case. Actions other than PASSWORD and WALA get PARTNERACTION_OVER_INT.
	 */
	private static int getId(String action) {
		int addId = PARTNERACTION_OVER_INT;
		if (PARTNERACTION_PASSWORD.equalsIgnoreCase(action)) {
			addId = PARTNERACTION_PASSWORD_INT;
		} else if (PARTNERACTION_WALA.equalsIgnoreCase(action)) {
			addId = PARTNERACTION_WALA_INT;
		}

		return addId;
	}
 
	/**
	 * Cancels the alarm whose PendingIntent matches this action and a request code equal to the
	 * movie id.
	 */
	private static void cancelAlarm(String movieid, Context c, String action) {
		Intent inte = new Intent(action);
		AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pi = PendingIntent.getBroadcast(c, Integer.parseInt(movieid), inte, 0);
		am.cancel(pi);
	}
}
