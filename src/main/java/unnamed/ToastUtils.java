/*
 * Static helpers that screens call under several alias names, each alias forwarding to one
 * implementation. Toasts go through app(), which prefers the application context, and every toast
 * records when it was shown so isShowing can answer later. Click throttling and the random indices
 * use static state shared by all callers in the process. The unit and format helpers keep no
 * state.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import com.calrevex.CalrevexApp;
import com.calrevex.util.user.UserManager;

import java.math.BigDecimal;
import java.util.List;
import java.util.Random;

/**
 * Small UI helpers: toasts, unit conversion, list and index checks, click throttling, logging and
 * a few display formats.
 */
public class ToastUtils {
    private static final String TAG = "ToastUtils";
    private static final long FAST_CLICK_MS = 500L;
    /**
     * One generator shared by both random-index helpers.
     */
    private static final Random RANDOM = new Random();

    /**
     * Uptime of the last accepted click, shared by every caller of isFastClick and isInvalid, so a
     * tap on one button can suppress a tap on another within the interval.
     */
    private static long sLastClick;
    private static long sToastShownAt;
    /**
     * Always set to 2000 ms by show; isShowing assumes a short toast lasts that long.
     */
    private static int sToastDuration;

    /** Log priorities as the callers name them. */
    public enum LogLevel {
        /**
         * Each constant carries the android.util.Log priority that Log.println expects.
         */
        VERBOSE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR);

        final int priority;

        LogLevel(int priority) {
            this.priority = priority;
        }
    }

    /** Log priorities under their other name. */
    public enum Level {
        VERBOSE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR);

        final int priority;

        Level(int priority) {
            this.priority = priority;
        }
    }

    /** Called with the verification's code and extra data once the user has passed it. */
    public interface VerifyCallback {
        void doAfterVerify(String code, String extra);
    }

    private static Context app(Context context) {
        if (context != null) {
            // The application context is used where there is one, so a toast does not keep an
            // activity alive. With a null context, the application-wide context is used; it may be
            // null, and show treats that as nothing to do.
            return context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return CalrevexApp.getAppContext();
    }

    // ---- toasts

    public static void show(Context context, String message) {
        Context c = app(context);
        // Empty or null text shows nothing and leaves the timing state untouched.
        if (c == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(c, message, Toast.LENGTH_SHORT).show();
        sToastShownAt = SystemClock.elapsedRealtime();
        sToastDuration = 2000;
    }

    public static void show(Context context, int resId) {
        Context c = app(context);
        if (c != null) {
            // Loading the text and going through the String version keeps the empty-text check and
            // the timing in one place.
            show(c, c.getString(resId));
        }
    }

    public static void show(String message) {
        // A null context makes app() fall back to the application-wide context.
        show(null, message);
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void onToast(Context context, int resId) {
        show(context, resId);
    }

    /** Shows a server error; an empty one gets a general message. */
    public static void showError(Context context, String error) {
        show(context, TextUtils.isEmpty(error) ? "网络异常，请稍后再试" : error);
    }

    /** Whether a toast shown here is still on screen. */
    public static boolean isShowing() {
        // Zero means no toast yet. Example: shown at uptime 10,000, this is true up to 11,999 and
        // false from 12,000.
        return sToastShownAt != 0 && SystemClock.elapsedRealtime() - sToastShownAt < sToastDuration;
    }

    // ---- verification

    /**
     * Asks for the slider verification named by check. No verification service is available in
     * this build, so the user cannot pass it: a message is shown and callback is not called.
     */
    public static void verify(Context context, String check, VerifyCallback callback) {
        show(context, "验证服务不可用，请稍后再试");
    }

    public static void showVerify(Context context, VerifyCallback callback) {
        verify(context, null, callback);
    }

    public static void showVerify(Context context, String check, VerifyCallback callback) {
        verify(context, check, callback);
    }

    // ---- units

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 +
        // 0.5 = 5 px. app(context) must not return null here.
        return (int) (dp * app(context).getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int toPixelSize(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int scaleSize(Context context, float sp) {
        return spToPx(context, sp);
    }

    public static int spToPx(Context context, float sp) {
        // Unlike dip2px, the sp unit also applies the user's font scale, then rounds the same way.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                app(context).getResources().getDisplayMetrics()) + 0.5f);
    }

    // ---- lists

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyList(List<?> list) {
        return isEmpty(list);
    }

    public static boolean isListEmpty(List<?> list) {
        return isEmpty(list);
    }

    public static boolean isValidIndex(List<?> list, int index) {
        // Null lists and out-of-range indexes both give false, so a true result lets the caller
        // get(index) straight away.
        return list != null && index >= 0 && index < list.size();
    }

    public static boolean isIndexValid(List<?> list, int index) {
        return isValidIndex(list, index);
    }

    /** A random index below size (0 when size is not positive). */
    public static int getRandomIndex(int size) {
        // A size of 0 also yields 0, which is not a usable index, so callers must check the size
        // themselves.
        return size <= 0 ? 0 : RANDOM.nextInt(size);
    }

    /** A random index of list, or -1 when it is empty. */
    public static int randomIndex(List<?> list) {
        // -1 signals an empty or null list; any other result is in range.
        return isEmpty(list) ? -1 : RANDOM.nextInt(list.size());
    }

    // ---- clicks and state

    /** Whether this call comes within interval ms of the last accepted one (then it is dropped). */
    public static synchronized boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        // Example with 500 ms: a click accepted at 1,000 makes a call at 1,300 return true and
        // leaves sLastClick at 1,000, so a call at 1,600 is accepted. Zero means no click yet.
        if (sLastClick != 0 && now - sLastClick < interval) {
            return true;
        }
        sLastClick = now;
        return false;
    }

    public static boolean isFastClick() {
        return isFastClick(FAST_CLICK_MS);
    }

    /** Whether an action repeated too fast should be ignored. */
    public static boolean isInvalid() {
        // Shares the timestamp with isFastClick, so a call to one counts as a click for the other.
        return isFastClick(FAST_CLICK_MS);
    }

    public static boolean isLoggedIn() {
        return UserManager.isLogin();
    }

    // ---- formats

    /** An amount in fen as yuan without trailing zeros: 1250 gives "12.5". */
    public static String formatPrice(long fen) {
        // movePointLeft divides by 100 exactly. toPlainString keeps the stripped value out of
        // exponent form, so 10000 gives "100" rather than "1E+2", and -50 gives "-0.5".
        return new BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /** A span in ms as whole hours (rounded up): 86400000 gives "24". */
    public static String formatHours(long ms) {
        // Adding one hour less one ms before dividing rounds up: 3,600,001 gives 2. Division
        // truncates toward zero, and max reports any negative result as 0.
        long hours = (ms + 3600000L - 1) / 3600000L;
        return String.valueOf(Math.max(hours, 0));
    }

    /** Remaining ms as mm:ss: 125000 gives "02:05". */
    public static String formatCountdown(int ms) {
        int seconds = Math.max(ms, 0) / 1000;
        // Minutes are not capped: 6,000,000 ms gives "100:00". Anything under one second gives
        // "00:00".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A movie length in minutes as shown text: "120" gives "120分钟"; blank gives "". */
    public static String formatLength(String minutes) {
        // The trimmed test catches text made only of spaces.
        if (TextUtils.isEmpty(minutes) || TextUtils.isEmpty(minutes.trim())) {
            return "";
        }
        String m = minutes.trim();
        // Text already ending in the unit is not doubled, so "120分钟" stays "120分钟".
        return m.endsWith("分钟") ? m : m + "分钟";
    }

    public static JsonSerializer getSerializer() {
        // Builds a new serializer on every call; nothing is cached.
        return new JsonSerializer();
    }

    // ---- logging

    public static void log(String tag, String message) {
        // String.valueOf turns a null message into "null", so the log call always gets text.
        Log.d(tag, String.valueOf(message));
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void log(LogLevel level, String tag, String message) {
        // A null level logs at DEBUG.
        Log.println(level == null ? Log.DEBUG : level.priority, tag, String.valueOf(message));
    }

    public static void log(Level level, String tag, String message) {
        Log.println(level == null ? Log.DEBUG : level.priority, tag, String.valueOf(message));
    }
}
