package com.meituan.android.movie.tradebase.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Window;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.meituan.android.movie.tradebase.R;
import com.calrevex.base.LocationHolder;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommonUtils {
    private static final double EARTH_RADIUS = 6378137.0D;
    /**
     * Shared instance keeping up to two decimals with no trailing zeros: 3.50 gives "3.5", 2.0
     * gives "2".
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.##");

    public static String formatDistance(float distance) {
        // Float.MAX_VALUE is the "unknown distance" value returned by the distance helpers below.
        if (distance == Float.MAX_VALUE) {
            return "";
        }
        String[] distances = formatDistanceParts(Double.valueOf(distance));

        // Number first, then unit: 500 gives "500m", 25000 gives "25km".
        return distances[1] + distances[0];
    }

    /**
     * The given point is the target. The current position comes from LocationHolder.
     */
    public static String formatDistanceFrom(double latitude, double longitude) {
        return formatDistance(CommonUtils.distanceToNearest(String.valueOf(latitude) + "," + String.valueOf(longitude),
                LocationHolder.getLocation().getLat(), LocationHolder.getLocation().getLng()));
    }

    public static String md5(String string) {
        try {
            // Integer.toHexString sign-extends negative bytes (0x9c gives "ffffff9c"), so only the
            // last two characters are kept. Single digits are zero-padded. The result is always 32
            // lowercase hex characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();

            for (byte b : digest) {
                String hex = Integer.toHexString(b);
                if (hex.length() == 1) {
                    builder.append('0');
                    builder.append(hex.charAt(hex.length() - 1));
                } else {
                    builder.append(hex.substring(hex.length() - 2));
                }
            }

            return builder.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String[] formatDistanceParts(Double distance) {
        String[] dis = new String[2];
        dis[0] = "km";
        // A negative distance yields two empty parts. Exactly 1000 still shows in meters.
        if (distance < 0.0D) {
            dis[1] = "";
            dis[0] = "";
        } else if (distance <= 1000.0D) {
            dis[0] = "m";
            dis[1] = (new DecimalFormat("0")).format(distance);
        } else if (distance > 1000.0D && distance < 10000.0D) {
            dis[1] = (new DecimalFormat("0.1")).format(distance / 1000.0D);
        } else if (distance >= 10000.0D) {
            dis[1] = (new DecimalFormat("0")).format(distance / 1000.0D);
        }

        return dis;
    }

    /**
     * Accepts one "lat,lng" pair or several joined by ";", e.g. "39.9,116.4;31.2,121.5". It
     * returns the nearest one, or Float.MAX_VALUE when empty.
     */
    public static float distanceToNearest(String other, double lat, double lng) {
        if (TextUtils.isEmpty(other)) {
            return Float.MAX_VALUE;
        } else {
            String[] parts = other.split(";");
            return parts.length > 1 ? minDistance(parts, lat, lng) : distanceTo(other, lat, lng);
        }
    }

    public static float distanceTo(String other, double lat, double lng) {
        String[] coordinates = other.split(",");
        float distance = Float.MAX_VALUE;

        // The current position counts only when both coordinates are above zero. Otherwise, and
        // for an invalid or 0,0 target, the result stays Float.MAX_VALUE.
        if (lat > 0.0 && lng > 0.0) {
            try {
                if (isValidLocation(other)) {
                    distance = (float)calculateDistance(lat, lng, Double.valueOf(coordinates[0]), Double.valueOf(coordinates[1]));
                }
            } catch (NumberFormatException e) {
            }
        }
        return distance;
    }

    public static float minDistance(String[] parts, double lat, double lng) {
        // Invalid entries come back as Float.MAX_VALUE, so they only win when no entry is valid.
        if (lat <= 0d || lng <= 0d) {
            return Float.MAX_VALUE;
        }
        float[] distances = new float[parts.length];

        for (int i = 0; i < distances.length; i++) {
            distances[i] = distanceTo(parts[i], lat, lng);
        }

        return minValue(distances);
    }

    /**
     * The array must not be empty. Ties return the first minimum.
     */
    public static float minValue(float[] array) {
        int minIndex = 0;
        for (int i = 1, N = array.length; i < N; i++) {
            if (array[minIndex] > array[i]) {
                minIndex = i;
            }
        }

        return array[minIndex];
    }

    /**
     * Needs at least two comma-separated numbers. Extra parts are ignored, and "0,0" is rejected.
     */
    public static boolean isValidLocation(String location) {
        if (location == null) {
            return false;
        }
        String[] coordinates = location.split(",");
        if (coordinates.length < 2) {
            return false;
        }
        if (TextUtils.equals("", coordinates[0]) || TextUtils.equals("", coordinates[1])) {
            return false;
        }
        try {
            double latitude = Double.valueOf(coordinates[0]);
            double longitude = Double.valueOf(coordinates[1]);
            return isNonZeroLocation(latitude, longitude);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Haversine great-circle distance in meters. For example, 1234.5678 m becomes round(12345678)
     * / 10000 = 1234.
     */
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = toRadians(lng1) - toRadians(lng2);

        double ret = 2.0D * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2.0D), 2.0D) + Math.cos(radLat1)
                * Math.cos(radLat2) * Math.pow(Math.sin(b / 2.0D), 2.0D)));
        ret *= EARTH_RADIUS;
        // integer division keeps whole meters
        ret = (double) (Math.round(ret * 10000.0D) / 10000L);

        return ret;
    }

    public static double toRadians(double degrees) {
        return degrees * Math.PI / 180.0;
    }

    public static boolean isNonZeroLocation(double latitude, double longitude) {
        // Only the exact pair 0,0 is rejected. A single zero coordinate passes.
        return !(latitude == 0D && longitude == 0D);
    }

    public static boolean isPhoneNumber(String phoneNumber) {
        // With the length fixed at 11, find() can only match when every character is a digit. A
        // null argument throws.
        if (phoneNumber.length() != 11) {
            return false;
        }
        Pattern compile = Pattern.compile("(\\d{11})");
        Matcher matcher = compile.matcher(phoneNumber);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    public static Locale getDisplayLocale() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Locale.getDefault(Locale.Category.DISPLAY)
                : Locale.getDefault();
    }

    public static boolean isPackageInstalled(Context ctx, String pkgName) {
        try {
            ctx.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static int dpToPx(Context ctx, float dp) {
        // The added 0.5 rounds positive results to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28.
        return (int) (dp * (ctx.getResources().getDisplayMetrics().density) + 0.5f);
    }


    public static String formatDecimal(double value) {
        return decimalFormat.format(value);
    }

    @Deprecated
    public static <T> T deepCopy(T object) {
        Gson gson = new Gson();
        String clone = gson.toJson(object);

        return (T)gson.fromJson(clone, object.getClass());
    }

    public static File getOrCreateDir(Context context, String dirName) throws IOException {
        // Falls back to internal cache when external storage is unavailable. An existing plain
        // file with that name makes mkdirs fail and throws.
        File destDir = context.getExternalCacheDir();
        if (destDir == null) {
            destDir = context.getCacheDir();
        }
        destDir = new File(destDir, dirName);

        if (destDir.isDirectory()) {
            return destDir;
        } else if (destDir.mkdirs()) {
            return destDir;
        } else {
            throw new IOException(
                    "Can not make a directory from either external or internal storage.");
        }
    }

    public static void setStatusBarColorWithFactor(Window window, float factor, @ColorInt int color) {
        setStatusBarColor(window, darkenColor(color, factor));
    }

    @TargetApi(21)
    public static void setStatusBarColor(Window window, int color) {
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
        }
    }

    public static int darkenColor(@ColorInt int color, float factor) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // A factor below 1 darkens the color. HSVToColor returns a fully opaque color, so the
        // input alpha is dropped.
        hsv[2] *= factor;
        return Color.HSVToColor(hsv);
    }

    public static void showAlert(final Activity activity, String title, String message, final boolean finishOnDismiss) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        CopyWriterStore instance = CopyWriterStore.getInstance();
        builder.setPositiveButton(instance.getStringRes(R.string.movie_confirm), (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        builder.setOnDismissListener((dialog) -> {
            if (finishOnDismiss) {
                activity.finish();
            }
        });
        builder.show();
    }

    public static void showTipDialog(Activity activity,String message,boolean finishOnDismiss) {
        String title = activity.getString(R.string.movie_tip);
        showAlert(activity,title,message,finishOnDismiss);
    }

    public static void showMessageDialog(Activity activity,String title,String message,String confirm) {
        // AppCompat dialogs need an AppCompat activity theme, so other activities get the
        // framework dialog.
        if (activity instanceof AppCompatActivity) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(confirm, (dialog, which) -> dialog.dismiss());
            builder.show();
        }else {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(confirm, (dialog, which) -> dialog.dismiss())
                    .show();
        }
    }

    /**
     * mm is in milliseconds. One day or more gives "". From 3 hours, whole hours are shown
     * (16,200,000 gives 4). Below that, whole minutes are shown (5,400,000 gives 90).
     */
    public static String formatCountdown(final int mm,boolean singleLine) {
        long m = mm;
        if (m >= 24 * 60 * 60L * 1000L) {
            return "";
        } else if (m >= 3 * 60 * 60L * 1000L) {
            return singleLine ? CopyWriterStore.getInstance().getFormattedString(R.string.movie_order_countdown_first_singleLine, m / (60 * 60L * 1000L))
                                : CopyWriterStore.getInstance().getFormattedString(R.string.movie_order_countdown_first,m / (60 * 60L * 1000L));
        } else if (m < 3 * 60 * 60L * 1000 && mm >= 0) {
            return singleLine ? CopyWriterStore.getInstance().getFormattedString(R.string.movie_order_countdown_second_singleLine, m / (60L * 1000L))
                              : CopyWriterStore.getInstance().getFormattedString(R.string.movie_order_countdown_second,m / (60L * 1000L));

        } else if (mm < 0 && m >= -60 * 60L * 1000) {
            return singleLine ? CopyWriterStore.getInstance().getFormattedString(R.string.movie_order_countdown_second_has_show_singleLine, -mm / (60L * 1000L))
                              : CopyWriterStore.getInstance().getFormattedString(R.string.movie_order_countdown_second_has_show,-mm / (60L * 1000L));
        }
        return "";
    }
}
