/*
 * Holds the small helpers the screens call directly. These cover dp, px and sp conversion, toasts
 * that skip empty messages, logging at a chosen level, a click throttle and the slide captcha
 * dialog. They also cover null-tolerant emptiness and index checks, default wala filters,
 * distances from the current location, and number and text formatting. Most methods are aliases of
 * one implementation, so behaviour changes belong in dip2px, showToast, isFastClick, isEmpty and
 * percent. The only mutable shared state is lastClickTime, which every throttled click in the
 * process reads and updates.
 */
package com.calrevex.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.calrevex.R;
import com.calrevex.base.EventTracker;
import com.calrevex.model.WalaScreen;
import com.calrevex.views.popup.VerifyDialog;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Small helpers the screens share: unit conversion, toasts, logging, click throttling, the slide
 * captcha, distances and percentages.
 */
public class DensityUtil {
    public static final String TAG = "DensityUtil";

    /** Colours given in turn to the price levels of a seat map. */
    public static final String[] colors = {"#FF6633", "#FFA200", "#7ACE49", "#4CC1E8", "#8E7CF0", "#F06FA6", "#B6A27C", "#62D6BD"};

    /**
     * One timestamp serves the whole app and is guarded by isFastClick's class lock. A quick click
     * on any button can therefore be dropped after a click on another.
     */
    private static long lastClickTime;
    private static final Random RANDOM = new Random();
    private static final Gson GSON = new Gson();

    public enum LogLevel {
        VERBOSE, DEBUG, INFO, WARN, ERROR
    }

    /** The slide captcha's result: the credential and the id of the slide session. */
    public interface VerifyCallback {
        void doAfterVerify(String slideCredential, String slideId);
    }

    // ---------------------------------------------------------------- units

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 is 27.5, plus
        // 0.5 gives 28 px.
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 28 px at density 2.75 is 10.18, which becomes 10 dp.
        return (int) (px / density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // applyDimension scales by the user's font size setting as well as by density, and the
        // added 0.5 then rounds.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    // ---------------------------------------------------------------- toasts

    public static void showToast(Context context, String msg) {
        // A null context or an empty message shows nothing, so callers can pass server messages
        // without checking them.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context keeps the toast from holding an activity; the given context is
        // used only when it has none.
        Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        // The resource is resolved first, so the empty-message check also applies to it.
        showToast(context, context.getString(resId));
    }

    public static void showMessage(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showMessage(Context context, int resId) {
        showToast(context, resId);
    }

    public static void toast(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showError(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showErrorTip(Context context, String msg) {
        showToast(context, msg);
    }

    /** Same as {@link #dip2px(Context, float)}. */
    public static int a(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static void a(Context context, String msg) {
        showToast(context, msg);
    }

    public static void b(Context context, int resId) {
        showToast(context, resId);
    }

    // ---------------------------------------------------------------- logging

    public static void log(String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(LogLevel level, String tag, String msg) {
        String m = String.valueOf(msg);
        // A null level logs at debug.
        switch (level == null ? LogLevel.DEBUG : level) {
            case VERBOSE:
                Log.v(tag, m);
                break;
            case INFO:
                Log.i(tag, m);
                break;
            case WARN:
                Log.w(tag, m);
                break;
            case ERROR:
                Log.e(tag, m);
                break;
            default:
                Log.d(tag, m);
        }
    }

    public static void recordEvent(String eventId, String label) {
        // A null context is passed to EventTracker.
        EventTracker.onEvent(null, eventId, label);
    }

    // ---------------------------------------------------------------- clicks

    /** True when less than interval ms passed since the last accepted click; such clicks are dropped. */
    public static synchronized boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        // Example with interval 500: a click at 0 is accepted, a tap at 300 is dropped without
        // moving the timestamp, and a tap at 600 is accepted.
        if (now - lastClickTime < interval) {
            return true;
        }
        // Only accepted clicks update the timestamp. The synchronized method keeps the check and
        // the update together when two threads click at once.
        lastClickTime = now;
        return false;
    }

    public static boolean isFastClick() {
        return isFastClick(500L);
    }

    public static boolean isFastDoubleClick(long interval) {
        return isFastClick(interval);
    }

    public static boolean isFastDoubleClick() {
        return isFastClick(500L);
    }

    public static boolean a(long interval) {
        return isFastClick(interval);
    }

    // ---------------------------------------------------------------- slide captcha

    /** Shows the slide captcha page; a passed check calls back with its credential. */
    public static void showSlideVerify(Activity activity, VerifyCallback callback) {
        // Nothing is shown for a null or finishing activity, and the callback then never runs.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog receives the callback, and the slide result reaches the caller through it.
        new VerifyDialog(activity, R.style.AlertDialog, callback).show();
    }

    public static void verify(Activity activity, VerifyCallback callback) {
        showSlideVerify(activity, callback);
    }

    // ---------------------------------------------------------------- collections

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isEmpty(Object[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isListEmpty(Collection<?> c) {
        return isEmpty(c);
    }

    public static boolean isIndexValid(List<?> list, int index) {
        // Null lists and negative indexes both count as invalid, so get(index) after a true result
        // stays in range.
        return list != null && index >= 0 && index < list.size();
    }

    public static boolean isValidIndex(List<?> list, int index) {
        return isIndexValid(list, index);
    }

    /** Whether the list holds a date on the same day (compared by the yyyy-MM-dd text). */
    public static boolean containsDate(List<Date> dates, Date date) {
        if (dates == null || date == null) {
            return false;
        }
        // Dates are compared by their yyyy-MM-dd text in the default time zone, so different times
        // on one day match. One formatter serves the whole loop.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String day = f.format(date);
        for (Date d : dates) {
            // Null entries in the list are skipped.
            if (d != null && day.equals(f.format(d))) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- wala filters

    /** The filters shown before the server's list arrives: hottest, newest and cancel. */
    public static List<WalaScreen> getDefaultWalaScreens() {
        // A fresh list is built on each call, so callers may change it. The order is hottest,
        // newest, then the cancel entry from WalaScreen.
        List<WalaScreen> list = new ArrayList<>();
        WalaScreen hot = new WalaScreen();
        hot.screenType = "1";
        hot.screenInfo = "最热";
        hot.screenDes = "最热哇啦";
        list.add(hot);
        WalaScreen latest = new WalaScreen();
        latest.screenType = "2";
        latest.screenInfo = "最新";
        latest.screenDes = "最新哇啦";
        list.add(latest);
        list.add(WalaScreen.createCancelWalaScreen());
        return list;
    }

    public static List<WalaScreen> getDefaultScreenTypes() {
        return getDefaultWalaScreens();
    }

    // ---------------------------------------------------------------- numbers and text

    /** Metres from the current location to the point, or -1 when no location is known. */
    public static float getDistance(double latitude, double longitude) {
        double lat = LocationUtil.getLatitude();
        double lng = LocationUtil.getLongitude();
        // A position of exactly 0,0 is taken as no location fix.
        if (lat == 0 && lng == 0) {
            return -1;
        }
        float[] result = new float[1];
        // distanceBetween writes the distance in metres into result[0].
        android.location.Location.distanceBetween(lat, lng, latitude, longitude, result);
        return result[0];
    }

    /** "850m" below a kilometre, "1.2km" above; a negative distance gives "". */
    public static String formatDistance(double metres) {
        if (metres < 0) {
            return "";
        }
        if (metres < 1000) {
            // Below 1000 the metres are truncated: 850.7 gives 850m.
            return (int) metres + "m";
        }
        // Shows one decimal: 1234 m gives 1.2km, and exactly 1000 gives 1.0km.
        return String.format(Locale.CHINA, "%.1fkm", metres / 1000);
    }

    /** Minutes as "120分钟"; blank stays "". */
    public static String formatDuration(String minutes) {
        // Whitespace-only text counts as blank.
        if (TextUtils.isEmpty(minutes) || TextUtils.isEmpty(minutes.trim())) {
            return "";
        }
        String m = minutes.trim();
        // A value that already ends in 分钟 is kept, so formatting twice does not double the unit.
        return m.endsWith("分钟") ? m : m + "分钟";
    }

    /** "start - end" of two dates; either side may be missing. */
    public static String formatDateRange(String start, String end) {
        boolean hasStart = !TextUtils.isEmpty(start);
        boolean hasEnd = !TextUtils.isEmpty(end);
        if (hasStart && hasEnd) {
            return start + " - " + end;
        }
        // With one side missing, only the other is shown, with no dash.
        return hasStart ? start : hasEnd ? end : "";
    }

    /** part / total as a whole percentage; 0 when total is 0. */
    public static int percent(int total, int part) {
        // Float division and then rounding: 1 of 3 is 33.3 and gives 33, while 2 of 3 gives 67. A
        // zero total returns 0 instead of dividing by zero.
        return total == 0 ? 0 : Math.round(part * 100f / total);
    }

    public static float percentFloat(int total, int part) {
        // Gives a fraction from 0 to 1 for the same inputs, not multiplied by 100: 1 of 4 gives
        // 0.25.
        return total == 0 ? 0f : part / (float) total;
    }

    public static int calcPercent(int total, int part) {
        return percent(total, part);
    }

    public static float calcPercentFloat(int total, int part) {
        return percentFloat(total, part);
    }

    public static int randomInt(int bound) {
        // Random.nextInt throws for a non-positive bound, so such bounds give 0. Otherwise the
        // value runs from 0 to bound - 1.
        return bound <= 0 ? 0 : RANDOM.nextInt(bound);
    }

    public static String randomIndex(int bound) {
        return String.valueOf(randomInt(bound));
    }

    public static Gson getGson() {
        return GSON;
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static boolean isSdCardMissing() {
        // Any state other than mounted counts as missing, including read-only media.
        return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The file path behind a content or file uri, or null. */
    public static String getPath(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        // File uris carry the path directly; only other uris are queried.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Asks the content provider for the MediaStore DATA column, which holds the file path
            // of media items.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            // Any failure, including a null context, is logged and falls through to the uri path
            // below.
            Log.w(TAG, "no path for " + uri, e);
        } finally {
            // The cursor is closed on every path, including the early return above.
            if (cursor != null) {
                cursor.close();
            }
        }
        // When the provider gives no file path, the uri's own path part is returned.
        return uri.getPath();
    }
}
