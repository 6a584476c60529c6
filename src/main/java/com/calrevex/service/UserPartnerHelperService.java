/*
 * Reads a UserScheduleFeed from the start intent. For each ticket whose playTime parses and whose
 * reminder moment is still ahead, it starts LocalPushMessageService with that moment, a per-ticket
 * number kept in preferences, the trade number and the push text. The service stops itself after
 * each start request.
 */
package com.calrevex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calrevex.model.UserSchedule;
import com.calrevex.model.UserScheduleFeed;
import com.calrevex.util.SharedUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Keeps the movie-start reminders of the user's tickets: each time the ticket list
 * ("USERPARTNER_FEED", a UserScheduleFeed) is loaded, every ticket whose show is still ahead gets
 * its reminder ten minutes before the start, set through {@link LocalPushMessageService} under the
 * same per-ticket id the ticket card uses.
 */
public class UserPartnerHelperService extends Service {
    /**
     * This is 600000 ms, so a show starting at time T is reminded at T minus 600000.
     */
    private static final long REMIND_BEFORE_MS = 10 * 60 * 1000L;
    private static final String[] TIME_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"};

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Object extra = intent == null ? null : intent.getSerializableExtra("USERPARTNER_FEED");
        if (extra instanceof UserScheduleFeed) {
            List<UserSchedule> schedules = ((UserScheduleFeed) extra).getOrderScheduleList();
            if (schedules != null) {
                long now = System.currentTimeMillis();
                for (UserSchedule schedule : schedules) {
                    remind(schedule, now);
                }
            }
        }
        // stopSelf(startId) stops the service only when no later start request has arrived, so
        // overlapping loads are each handled.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void remind(UserSchedule schedule, long now) {
        if (schedule == null || schedule.tradeNo == null) {
            return;
        }
        Date start = parse(schedule.playTime);
        // Tickets whose reminder moment is now or already past are skipped, which includes a show
        // that starts within the next ten minutes.
        if (start == null || start.getTime() - REMIND_BEFORE_MS <= now) {
            return;
        }
        String key = "ID" + schedule.tradeNo;
        // The number is drawn only when none is stored yet, so a later load of the same ticket
        // reuses it and LocalPushMessageService gets the same id again.
        if (SharedUtil.getPreferInt(key, 0) == 0) {
            SharedUtil.setPreferInt(key, new Random().nextInt(1000000));
        }
        Intent alarm = new Intent(this, LocalPushMessageService.class);
        alarm.putExtra("alarmtime_movie_startplay", start.getTime() - REMIND_BEFORE_MS);
        alarm.putExtra("alarmtime_movie_id", SharedUtil.getPreferInt(key, 0));
        alarm.putExtra("ACTION_TRADENO", schedule.tradeNo);
        UserSchedule.UserCardData data = schedule.getItemData();
        alarm.putExtra("alarmtime_movie_play_content", data == null ? "" : data.strPushFriendContent);
        startService(alarm);
    }

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        // Order matters here because SimpleDateFormat.parse can stop before the end of the text.
        // The form with seconds is tried first, and a time without seconds fails it and falls
        // through to the minute form.
        for (String pattern : TIME_PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim());
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }
}
