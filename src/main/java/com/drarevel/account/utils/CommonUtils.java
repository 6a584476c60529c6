package com.drarevel.account.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@SuppressWarnings("WeakerAccess")
public final class CommonUtils {
    /**
     * Similar to {@link java.util.Objects#equals(Object, Object)} in the JDK, this method
     * doesn't throw {@code NullPointerException}. Instead, it returns whether two given arguments
     * are equal or not.
     *
     * @return true if the two arguments are equal, false otherwise
     */
    public static boolean equalsNullSafe(Object one, Object two) {
        // Two nulls count as equal, and null never equals a non-null value.
        return one == null ? two == null : one.equals(two);
    }

    /**
     * 验证手机号码（允许中间四位为*）
     *
     * @param mobile PhoneNumber
     * @return boolean
     */
    public static boolean isMaskedMobile(@NonNull String mobile) {
        // The number must be exactly 11 characters, with the middle four either all digits or all
        // '*'. "13812345678" and "138****5678" match. "138**345678" does not.
        return mobile.matches("[0-9]{3}([0-9]{4}|[*]{4})[0-9]{4}");
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Returns false for a null context, a missing service, or no active network. Otherwise
            // it reports the active network's availability.
            NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
            if (activeNetwork != null) {
                result = activeNetwork.isAvailable();
            }
        }
        return result;
    }

    public static int dpToPx(Context context, float dp) {
        if (context == null || context.getResources() == null) {
            return 0;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to the nearest pixel. Example: 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    public static String md5(String key) {
        MessageDigest digest = null;
        try {
            digest = java.security.MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(key.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            //do nothing
        }

        // Returns "" only when no MD5 implementation is available.
        if (digest == null) {
            return "";
        }

        byte[] a = digest.digest();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < a.length; i++) {
            // Single-digit bytes are zero-padded, so the result is always 32 lowercase hex
            // characters. Example: byte 0x0A gives "0a" rather than "a".
            if (java.lang.Integer.toHexString(0xFF & a[i]).length() == 1) {
                sb.append("0" + java.lang.Integer.toHexString(0xFF & a[i]));
            } else {
                sb.append(java.lang.Integer.toHexString(0xFF & a[i]));
            }
        }
        return sb.toString();
    }
}
