package com.meituan.msi.api.calendar;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.meituan.android.privacy.interfaces.MtContentResolver;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.msi.MsiGlobals;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.TrafficTracker;
import com.meituan.msi.bean.ApiResponse2;
import com.meituan.msi.context.ActivityCallback;
import com.meituan.msi.log.MsiLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Adds events either by inserting rows through the privacy content resolver or by handing an
 * insert intent to the system calendar app; only the resolver path asks for the Calendar scope.
 */
public class CalendarApi implements IMsiApi, TrafficTracker {

    /**
     * Order matters: validation runs first, then the repeat rule is built so that both paths can
     * attach it. Each path ends in onSuccess or onError.
     */
    public final void insertEvent(AddPhoneCalendarParam param, ApiResponse2 response) {
        String checkMsg = validateParam(param);
        if (checkMsg != null) {
            response.onError(400, checkMsg);
            return;
        }
        String rrule = null;
        // Only the repeat variant gets a rule; plain events keep rrule null and store no RRULE.
        if (param instanceof AddPhoneRepeatCalendarParam) {
            rrule = buildRecurrenceRule((AddPhoneRepeatCalendarParam) param);
        }
        if (param.switchToCalendar) {
            launchSystemCalendar(response, param, rrule);
            return;
        }
        insertViaResolver(response, param, rrule);
    }

    @MsiApiMethod(name = "addPhoneCalendar", request = AddPhoneCalendarParam.class)
    public void addPhoneCalendar(AddPhoneCalendarParam param, ApiResponse2 response) {
        insertEvent(param, response);
    }

    @MsiApiMethod(name = "addPhoneRepeatCalendar", request = AddPhoneRepeatCalendarParam.class)
    public void addPhoneRepeatCalendar(AddPhoneRepeatCalendarParam param, ApiResponse2 response) {
        insertEvent(param, response);
    }

    public final void launchSystemCalendar(ApiResponse2 response, AddPhoneCalendarParam param, String rrule) {
        Intent it = buildInsertIntent(param);
        if (rrule != null) {
            it.putExtra("rrule", rrule);
        }
        try {
            response.startActivityForResult(it, new ActivityCallback() {
                @Override
                public void onActivityResult(int requestCode, Intent data) {
                    MsiLogger.log("Calendar system result:" + requestCode);
                    response.onSuccess(null);
                }

                @Override
                public void onFail(int code, String msg) {
                    response.onError(500, "call system calendar: " + code + ", " + msg);
                }
            });
        } catch (Exception e) {
            MsiLogger.log("Calendar system error: " + MsiLogger.getStackTraceString(e));
            response.onError(ApiResponse.API_EXCEPTION, "call calendar error: " + e.getMessage());
        }
    }

    public final String validateParam(AddPhoneCalendarParam param) {
        final long start = param.startTime;
        String title = param.title;
        final long end = param.endTime;
        // Times are Unix seconds, and 0 means the field was not supplied.
        if (start == 0L) {
            return "param error: param.startTime is undefined";
        }
        if (TextUtils.isEmpty(title)) {
            return "param error: param.title is undefined";
        }
        if (start < 1000000000L) {
            return "param error: param.startTime should be correct Unix timestamp";
        }
        // All-day events skip this order check. For timed events, end equal to start is accepted.
        if (!param.allDay && start > end) {
            return "param error: param.startTime need to be less than param.endTime";
        }
        if (param instanceof AddPhoneRepeatCalendarParam) {
            Long repeatEndTime = ((AddPhoneRepeatCalendarParam) param).repeatEndTime;
            // A null repeatEndTime means the repetition has no end bound. A value equal to
            // startTime is accepted.
            if (repeatEndTime != null && repeatEndTime < param.startTime) {
                return "repeatEndTime param error";
            }
        }
        return null;
    }

    public final void insertViaResolver(ApiResponse2 response, AddPhoneCalendarParam param, String rrule) {
        // Without _mt, an empty scene token is passed to the privacy layer.
        String sceneToken = param._mt == null ? "" : param._mt.sceneToken;
        MtContentResolver resolver = Privacy.createContentResolver(MsiGlobals.getAppContext(), sceneToken);
        if (resolver == null) {
            response.onError(500, "create resolver error");
            return;
        }
        CalendarAccount account = queryCalendarAccount(resolver);
        // A negative status means the calendar query failed or found no calendar, and such an
        // account carries no usable id.
        if (account.status < 0) {
            response.onError(500, account.toLogString("get calendar account error"));
            return;
        }
        ContentValues values = buildEventValues(param, account.accountId);
        if (rrule != null) {
            values.put(Events.RRULE, rrule);
        }
        final Uri calendarUri = Uri.parse("content://com.android.calendar/events");
        Uri uri = resolver.insert(calendarUri, values);
        if (uri == null) {
            response.onError(500, account.toLogString("insert content failed"));
            return;
        }
        // The event is already stored at this point, so a failed reminder insert is only logged
        // and the call still succeeds.
        if (param.alarm) {
            ContentValues alarmValues = buildAlarmValues(param, uri);
            //插入闹铃提醒提醒
            final Uri alarmUri = Uri.parse("content://com.android.calendar/reminders");
            Uri alarmUriInserted = resolver.insert(alarmUri, alarmValues);
            if (alarmUriInserted == null) {
                MsiLogger.log(account.toLogString("insert alarm failed"));
            }
        }

        response.onSuccess(null);
    }

    @SuppressLint("SimpleDateFormat")
    public final String buildRecurrenceRule(AddPhoneRepeatCalendarParam param) {
        // A missing interval is treated as monthly.
        String repeatInterval = param.repeatInterval;
        if (repeatInterval == null) {
            repeatInterval = "month";
        }
        String freqValue;
        switch (repeatInterval) {
            case "month":
                freqValue = "FREQ=" + "MONTHLY";
                break;
            case "day":
                freqValue = "FREQ=" + "DAILY";
                break;
            case "week":
                freqValue = "FREQ=" + "WEEKLY";
                break;
            case "year":
                freqValue = "FREQ=" + "YEARLY";
                break;
            default:
                // 未知的重复周期按"month"处理
                freqValue = "FREQ=" + "MONTHLY";
                break;
        }
        // repeatEndTime单位是秒，这里转成毫秒
        Long endTime = param.repeatEndTime;
        if (endTime != null) {
            // Negative end times are clamped to 0 seconds before formatting.
            Long end = endTime > 0 ? endTime : 0;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            freqValue = freqValue + ";UNTIL=" + sdf.format(end * 1000L);
        }
        return freqValue;
    }

    public final Intent buildInsertIntent(AddPhoneCalendarParam param) {
        Uri uri = CalendarContract.Events.CONTENT_URI;

        final long start = param.startTime;
        final long end = param.endTime;
        final long startTime, endTime;
        // All-day intents start and end at local midnight of the start day, so param.endTime is
        // not used on this branch.
        if (param.allDay) {
            Date startDate = new Date(start * 1000L);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            calendar.setTimeZone(TimeZone.getDefault());
            final int year = calendar.get(Calendar.YEAR);
            final int month = calendar.get(Calendar.MONTH) + 0;
            final int day = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.set(year, month, day, 0, 0, 0);
            startTime = calendar.getTimeInMillis();
            endTime = startTime;
        } else {
            startTime = start * 1000L;
            endTime = end * 1000L;
        }
        return new Intent(Intent.ACTION_INSERT).setData(uri)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
                .putExtra(Events.TITLE, param.title)
                .putExtra(Events.DESCRIPTION, param.description)
                .putExtra(Events.ALL_DAY, param.allDay)
                .putExtra(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID())
                .putExtra(Events.HAS_ALARM, param.alarm)
                .putExtra(Events.EVENT_LOCATION, param.location);
    }

    /**
     * 时间单位是秒（10位时间戳）
     * 按系统时区取得日期，转成该日期零点的UTC毫秒时间
     * 此功能仅面向全天日程
     */
    public final long toUtcDayStart(long time) {
        // 获得当前系统的日历实例
        Calendar systemCal = Calendar.getInstance();
        // Example in UTC+8: 02:00 local (18:00 UTC the day before) gives 00:00 UTC of the local
        // date, which is 08:00 local time. The local date is kept, not the UTC date.
        Calendar utcCal = Calendar.getInstance();
        systemCal.setTimeZone(TimeZone.getDefault());
        utcCal.setTimeZone(TimeZone.getTimeZone("UTC"));

        // 按系统时区取年月日，再以UTC零点重建
        Date target = new Date(time * 1000L);
        systemCal.setTime(target);
        int year = systemCal.get(Calendar.YEAR);
        int month = systemCal.get(Calendar.MONTH);
        int dayOfMonth = systemCal.get(Calendar.DAY_OF_MONTH);
        utcCal.set(year, month, dayOfMonth, 0, 0, 0);
        return utcCal.getTimeInMillis();
    }

    public final ContentValues buildAlarmValues(AddPhoneCalendarParam param, Uri uri) {
        ContentValues values = new ContentValues();
        // The event id is parsed from the URI returned by the event insert, so the event must be
        // inserted before its reminder.
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(uri));
        if (!param.allDay) {
            // alarmOffset is divided by 60 with integer division, so 90 becomes 1 minute. All-day
            // reminders get no MINUTES value.
            values.put(CalendarContract.Reminders.MINUTES, param.alarmOffset / 60);
        }
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        return values;
    }

    public final CalendarAccount queryCalendarAccount(MtContentResolver resolver) {
        final Uri calendarUri = Uri.parse("content://com.android.calendar/calendars");
        final String[] fields = {"_id", "account_name", "calendar_displayName",
                "ownerAccount", "isPrimary", "visible"};
        Cursor cursor = null;
        CalendarAccount best = null;
        try {
            // The order of names in fields fixes the column indexes 0 to 5 read below.
            cursor = resolver.query(calendarUri, fields, null, null, null);
            if (cursor == null) {
                return CalendarAccount.ofStatus(CalendarAccount.STATUS_QUERY_FAILED);
            }
            int count = cursor.getCount();
            if (count <= 0) {
                return CalendarAccount.ofStatus(CalendarAccount.STATUS_NO_CALENDAR);
            }
            // Every row records whether the device has one calendar or several.
            int multipleStatus = count > 1 ? CalendarAccount.STATUS_MULTIPLE_ACCOUNTS : CalendarAccount.STATUS_SINGLE_ACCOUNT;
            while (cursor.moveToNext()) {
                CalendarAccount account = CalendarAccount.ofStatus(multipleStatus);
                account.setAccountId(cursor.getInt(0));
                account.setAccountName(cursor.getString(1));
                account.setDisplayName(cursor.getString(2));
                account.setOwnerAccount(cursor.getString(3));
                account.setPrimary(cursor.getInt(4));
                account.setVisible(cursor.getInt(5));
                // Keeps the highest-ranked calendar. Only a strictly greater row replaces it, so
                // on ties the earlier row wins.
                if (account.compareTo(best) > 0) {
                    best = account;
                }
            }
            // This is non-null here: count is above 0 and compareTo(null) returns 1, so the first
            // row is always taken.
            return best;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final ContentValues buildEventValues(AddPhoneCalendarParam param, int accountId) {
        long start = param.startTime;
        long end = param.endTime;
        long startTime, endTime;
        if (param.allDay) {
            startTime = toUtcDayStart(start);
            // The all-day end becomes the UTC start of the end time's local date, computed the
            // same way as the start.
            endTime = toUtcDayStart(end);
        } else {
            startTime = start * 1000L;
            endTime = end * 1000L;
        }
        ContentValues event = new ContentValues();
        event.put(Events.TITLE, param.title);
        event.put(Events.DESCRIPTION, param.description);
        // CALENDAR_ID is the _id of the calendar chosen by queryCalendarAccount.
        event.put(Events.CALENDAR_ID, accountId);
        event.put(Events.EVENT_LOCATION, param.location);

        event.put(Events.DTSTART, startTime);
        event.put(Events.DTEND, endTime);
        event.put(Events.HAS_ALARM, param.alarm);
        event.put(Events.ALL_DAY, param.allDay);
        event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        return event;
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    public static class CalendarAccount implements Comparable<CalendarAccount> {
        public static int STATUS_QUERY_FAILED = -2;
        public static int STATUS_NO_CALENDAR = -3;
        public static int STATUS_SINGLE_ACCOUNT = 1;
        public static int STATUS_MULTIPLE_ACCOUNTS = 2;

        public String accountName;

        public int accountId = -1;

        public int status;

        public int primary;

        public String ownerAccount;

        public int visible;

        public static CalendarAccount ofStatus(int status) {
            CalendarAccount meta = new CalendarAccount();
            meta.status = status;
            return meta;
        }

        public CalendarAccount setAccountId(int accountId) {
            this.accountId = accountId;
            return this;
        }

        public CalendarAccount setAccountName(String accountName) {
            this.accountName = accountName;
            return this;
        }

        public CalendarAccount setDisplayName(String displayName) {
            return this;
        }

        public CalendarAccount setVisible(int visible) {
            this.visible = visible;
            return this;
        }

        public String toLogString(String msg) {
            return "Calendar msg: " + msg + " status: " + status + " accountId: " + accountId + " accountName: " + accountName + " ownerAccount: " + ownerAccount;
        }

        public CalendarAccount setPrimary(int primary) {
            this.primary = primary;
            return this;
        }

        public CalendarAccount setOwnerAccount(String ownerAccount) {
            this.ownerAccount = ownerAccount;
            return this;
        }

        @Override
        public int compareTo(CalendarAccount other) {
            if (other == null) {
                return 1;
            }
            // Primary outweighs visible because the primary difference is doubled. For example,
            // primary=1 and visible=0 against primary=0 and visible=1 gives 2 - 1 = 1, so the
            // primary calendar ranks higher.
            return ((primary - other.primary) << 1) + (visible - other.visible);
        }
    }

    @Override
    public String[] getScopes(String apiName, Object object) {
        // Only the resolver path touches the calendar provider directly. Switching to the system
        // app, another API name, or an unexpected param type needs no scope.
        if ("addPhoneCalendar".equals(apiName) || "addPhoneRepeatCalendar".equals(apiName)) {
            if (object instanceof AddPhoneCalendarParam) {
                AddPhoneCalendarParam param = (AddPhoneCalendarParam) object;
                if (!param.switchToCalendar) {
                    return new String[]{"Calendar"};
                }
            }
        }
        return new String[0];
    }
}
