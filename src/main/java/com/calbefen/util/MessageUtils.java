package com.calbefen.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.calbefen.R;
import com.google.gson.Gson;
import com.drarevel.utils.SnackbarUtils;

import java.lang.reflect.Field;
import java.math.BigDecimal;

public class MessageUtils {
    public static final String TAG = "d0";
    /**
     * Shared array that getColors hands out directly, so writing to an element changes it for
     * every caller.
     */
    public static final String[] COLORS = new String[]{
            "#E51313", "#7720E5", "#FF8600", "#DF1BC5", "#40A0FF", "#01D6AB", "#4AE114",
            "#FFD30D", "#FF7C7C", "#B0A8FF", "#82E2FF", "#DBE77D", "#96694D", "#FE88AF",
            "#EC9EE2", "#FFB6B5", "#81D3FF", "#8CE3D8", "#FEB762", "#C5F03D", "#FFED90",
            "#D5E1B6", "#EAD1B4"};
    public static Toast lastToast;
    public static long lastCallTime;
    /**
     * Set in the static block and left null if reflection fails. hookToastHandler then only logs
     * from its catch.
     */
    public static Field toastTnField;
    public static Field toastHandlerField;

    static {
        new Gson();
        try {
            // These are private Toast internals. If mTN or mHandler is absent, this logs and
            // leaves the fields null.
            toastTnField = Toast.class.getDeclaredField("mTN");
            toastTnField.setAccessible(true);
            toastHandlerField = toastTnField.getType().getDeclaredField("mHandler");
            toastHandlerField.setAccessible(true);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
    }

    public static String getTag() {
        return TAG;
    }

    // Logging is switched off; these calls do nothing.
    public static void logMessage(String message) {
    }

    public static void logTagMessage(String tag, String message) {
    }

    public static void logWithLevel(LogLevel level, String tag, String message) {
    }

    public static float spToPxFloat(Resources res, float sp) {
        // No 0.5 offset here, unlike dpToPxFloat.
        return sp * res.getDisplayMetrics().scaledDensity;
    }

    public static float dpToPxFloat(Resources res, float dp) {
        // The 0.5 is added although nothing is truncated, so 10dp at density 2 gives 20.5.
        return dp * res.getDisplayMetrics().density + 0.5f;
    }

    public static int spToPxInt(Context c, float spValue) {
        float fontScale = c.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int percentToPx(Context context, float percent) {
        if (context == null) {
            // Without a context the percent comes back truncated and unscaled.
            return (int) percent;
        }

        int dimen = context.getResources().getDimensionPixelSize(R.dimen.common_dp);
        // Percent of the common_dp dimension, truncated: 50 percent of 30 px gives 15.
        return (int) ((percent / 100.0f) * dimen);
    }

    public static void showToastMessage(Context c, final String message) {
        showToast(c, message);
    }

    public static void showToast(Context c, int messageRes) {
        showToast(c, c.getString(messageRes));
    }

    public static void showToast(Context c, String message) {
        // The toast is kept in a static field, so it is built from the application context rather
        // than the caller's. c must not be null.
        final Context context = c.getApplicationContext();
        // One Toast is reused, so a new message replaces the text on screen instead of queueing
        // another toast.
        if (lastToast == null) {
            lastToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            lastToast.setText(message);
        }
        if (DeviceUtils.isHookEnabled()) {
            hookToastHandler(lastToast);
        }

        lastToast.show();
    }

    public static void showSnackbar(Context context, String message) {
        try {
            SnackbarUtils.showMessage(context, message);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
    }

    public static void showSnackbarRes(Context context, int resId) {
        try {
            SnackbarUtils.showMessage(context, resId);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
    }

    public static void showSnackbarOnView(View view, String message) {
        try {
            SnackbarUtils.showMessage(view, message);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
    }

    public static boolean isThrottled(long duration) {
        long now = SystemClock.elapsedRealtime();
        // lastCallTime is shared by every caller, so one caller's call throttles another's. A
        // blocked call does not move the window: accepted at 1000 ms, 1300 is blocked, 1600 passes
        // with 500.
        if (lastCallTime == 0) {
            lastCallTime = now;
            return false;
        } else if (now - lastCallTime < duration) {
            return true;
        }

        lastCallTime = now;
        return false;
    }

    public static boolean isRepeatedCall() {
        return isThrottled(500L);
    }

    public static String[] getColors() {
        return COLORS;
    }

    public static int dpToPx(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * BigDecimal compare, returns 1, 0 or -1.
     */
    public static int compareDouble(double x, double y) {
        BigDecimal b1 = BigDecimal.valueOf(x);
        BigDecimal b2 = BigDecimal.valueOf(y);
        if (b1.compareTo(b2) == 0) {
            return 0;
        } else if (b1.compareTo(b2) > 0) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * BigDecimal compare, returns 1, 0 or -1.
     */
    public static int compareFloat(float x, float y) {
        // The float widens to double, so equality is exact on the float value. NaN or infinite
        // input throws NumberFormatException from valueOf.
        BigDecimal b1 = BigDecimal.valueOf(x);
        BigDecimal b2 = BigDecimal.valueOf(y);
        if (b1.compareTo(b2) == 0) {
            return 0;
        } else if (b1.compareTo(b2) > 0) {
            return 1;
        } else {
            return -1;
        }
    }


    /**
     * Wraps the toast's internal handler so exceptions while showing it are caught.
     */
    public static void hookToastHandler(Toast toast) {
        try {
            Object tn = toastTnField.get(toast);
            Handler preHandler = (Handler) toastHandlerField.get(tn);
            if (!(preHandler instanceof SafeToastHandler)) {
                toastHandlerField.set(tn, new SafeToastHandler(preHandler));
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
    }

    public enum LogLevel {
        DEBUG, ERROR, INFO, WARE,
    }

    /**
     * Built with the no-arg Handler constructor, so it binds to the Looper of the thread that
     * creates it.
     */
    public static class SafeToastHandler extends Handler {
        public Handler wrappedHandler;

        public SafeToastHandler(Handler wrapper) {
            this.wrappedHandler = wrapper;
        }

        @Override
        public void dispatchMessage(Message message) {
            try {
                // Exceptions from dispatch are logged and swallowed. Messages with their own
                // callback run it, and all others reach handleMessage below, which forwards them
                // to the wrapped handler.
                super.dispatchMessage(message);
            } catch (Exception e) {
                Log.i(TAG, e.toString(), e);
            }
        }

        @Override
        public void handleMessage(Message message) {
            wrappedHandler.handleMessage(message);
        }
    }
}
