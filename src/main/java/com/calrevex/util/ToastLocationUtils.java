/*
 * Groups static helpers for distance text and calculation, URL checks, a time-based throttle, dp
 * scaling, snackbars and a shared Gson. Distances come from Location.distanceBetween in metres and
 * are turned into kilometres rounded to one decimal. The value -1 marks an unknown distance.
 * isThrottled and isDebounced share one static timestamp, so every caller throttles against the
 * same last accepted call. A static block looks up Toast internals by reflection and only logs if
 * they are absent.
 */
package com.calrevex.util;

import android.content.Context;
import android.location.Location;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.calrevex.R;
import com.calrevex.base.util.NumberUtils;
import com.calrevex.util.StringUtils;
import com.google.gson.Gson;
import com.drarevel.utils.SnackbarUtils;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.Collection;

public class ToastLocationUtils {
  public static final String logTag = "r";

  public static enum LogLevel {
    DEBUG, ERROR, INFO, WARE
  }

  /**
   * Elapsed-realtime millis of the last accepted throttle call; 0 means no call has been accepted
   * yet.
   */
  public static long lastThrottleTime = 0L;
  public static Toast toast;
  public static Gson gson = new Gson();
  /**
   * Set once in the static block; either field stays null if its lookup throws.
   */
  public static Field toastTnField, toastHandlerField;
  static {
    try {
      toastTnField = Toast.class.getDeclaredField("mTN");
      toastTnField.setAccessible(true);
      toastHandlerField = toastTnField.getType().getDeclaredField("mHandler");
      toastHandlerField.setAccessible(true);
    } catch (Exception e) {
      Log.i(logTag, e.toString(), e);
    }
  }

  /**
   * Only -1 (as judged by floatEquals) counts as unknown. Below 1 km the metre text is cut at the
   * dot, e.g. 0.5 → "500.0" → "500m". Values of 100 and up give ">100km", and anything else is
   * shown as is, e.g. "12.5km".
   */
  public static String formatDistance(float distancekm) {
    String distance;
    if (NumberUtils.floatEquals(distancekm, -1f)) {
      return "未知";
    } else if (distancekm < 1f) {
      float m = distancekm * 1000;
      distance = Float.toString(m);
      distance = distance.substring(0, distance.indexOf(".")) + "m";
    } else if (distancekm >= 100f) {
      distance = ">100km";
    } else {
      distance = distancekm + "km";
    }
    return distance;
  }

  public static void logMessage(LogLevel level, String title, String message) {
  }

  public static void logEvent(String event) {
  }

  public static void logEventWithValue(String event, String value) {
  }

  public static boolean isValidUrl(String url) {
    return (StringUtils.isNotEmpty(url) && (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("calrevex://")));
  }

  public static boolean isDebounced() {
    // Uses the shared timestamp, so an accepted call here opens a 500 ms window for every
    // isThrottled caller.
    long debounceInterval = 500;
    return isThrottled(debounceInterval);
  }

  /** A distance in kilometres as text ("850m", "1.2km"); a negative (unknown) distance gives "未知". */
  public static String logEvent(float distanceKm) {
    if (distanceKm < 0) {
      return "未知";
    }
    if (distanceKm < 1f) {
      return (int) (distanceKm * 1000) + "m";
    }
    // A fixed locale keeps "." as the decimal separator whatever the device language is.
    return String.format(java.util.Locale.CHINA, "%.1fkm", distanceKm);
  }

  public static float distanceToCurrent(Double latitude, Double longitude) {
    // Measures from the last stored position; a null target coordinate gives -1.
    double thislongitude = CityLocationManager.getLastLongitude();
    double thislatitude = CityLocationManager.getLastLatitude();
    return distanceKm(thislatitude, thislongitude, latitude, longitude);
  }

  public static float distanceKm(Double lat1, Double lon1, Double lat2, Double lon2) {
    if (lat1 == null || lon1 == null || lat2 == null || lon2 == null) {
      return -1;
    }
    float distancekm = -1f;
    try {
      float[] results = new float[1];
      // distanceBetween writes metres into results[0]; dividing by 1000 gives km, e.g. 1234 m →
      // 1.234.
      Location.distanceBetween(lat1, lon1, lat2, lon2, results);
      distancekm = results[0] / 1000;
      // Rounds to one decimal by formatting and parsing again: 1.234 → "1.2" → 1.2. Swapping the
      // comma covers locales whose decimal separator is a comma, which parseFloat would reject.
      DecimalFormat df = new DecimalFormat("0.0");
      String distance = String.valueOf(df.format(distancekm));
      if (distance != null && distance.contains(",")) {
        distance = String.valueOf(distance).replace(",", ".");
      }
      distancekm = Float.parseFloat(distance);
    } catch (Exception e) {
      Log.i(logTag, e.toString(), e);
      // Any exception is logged and reported as the unknown value, never as a partial result.
      return -1f;
    }
    return distancekm;
  }

  /**
   * Prevent from being called too often. Returns true if called again within the interval since the last accepted call.
   * 
   * @param interval
   *          minimum time in milliseconds from the last accepted call
   * @return true if the call should be blocked
   */
  public static boolean isThrottled(long interval) {
    long timeNow = SystemClock.elapsedRealtime();
    // The first call ever is always accepted and only records the time. A blocked call leaves the
    // timestamp unchanged, so with interval 500, calls at 1000, 1300 and 1600 are accepted,
    // blocked and accepted.
    if (lastThrottleTime == 0) {
      lastThrottleTime = timeNow;
      return false;
    } else if (timeNow - lastThrottleTime < interval) {
      return true;
    }
    lastThrottleTime = timeNow;
    return false;
  }

  public static boolean isCollectionEmpty(Collection<?> countable) {
    return countable == null || countable.isEmpty();
  }

  /**
   * 按比例缩放尺寸
   * 
   * @param context
   * @param proportion
   *          proportion based on dp scale
   * @return
   */
  public static int scaleDp(Context context, float proportion) {
    // Without a Context, the proportion itself is returned as pixels.
    if (context == null) {
      return (int)proportion;
    }
    float defaultDp = context.getResources().getDimensionPixelSize(R.dimen.common_dp);
    // proportion is a percentage of the common_dp size in pixels, truncated: if common_dp were 3
    // px, 150 would give 4.
    return (int)(proportion / 100f * defaultDp);
  }

  public static void showSnackbar(Context context, String msg) {
    // Any exception from showing the snackbar is logged and swallowed, so callers never fail on
    // display.
    try {
      SnackbarUtils.showMessage(context, msg);
    } catch (Exception e) {
      Log.i(logTag, e.toString(), e);
    }
  }

  public static void showSnackbarRes(Context context, int msgId) {
    try {
      SnackbarUtils.showMessage(context, msgId);
    } catch (Exception e) {
      Log.i(logTag, e.toString(), e);
    }
  }

  public static void cancelToast() {
    if (toast != null) {
      toast.cancel();
    }
  }

  public static Gson getGson() {
    return gson;
  }
}
