/*
 * Builds a JSON object of build and display properties and Base64-encodes its text. j1.a calls
 * collect and then encode, adding its own fields in between.
 */
package com.meituan.android.common.fingerprint;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/** The device part of a fingerprint, shared by the fingerprint manager and MTGuard. */
public final class DeviceInfoCollector {

    private DeviceInfoCollector() {
    }

    public static JSONObject collect(Context context) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("brand", Build.BRAND);
        json.put("model", Build.MODEL);
        json.put("manufacturer", Build.MANUFACTURER);
        json.put("osVersion", Build.VERSION.RELEASE);
        json.put("sdkInt", Build.VERSION.SDK_INT);
        // Without a context only the Build fields are present, so package, screen and density are
        // missing.
        if (context != null) {
            json.put("package", context.getPackageName());
            android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Width then height in pixels for the current orientation, e.g. "1080x2400".
            json.put("screen", dm.widthPixels + "x" + dm.heightPixels);
            json.put("density", dm.densityDpi);
        }
        return json;
    }

    public static String encode(JSONObject json) {
        try {
            // UTF-8 is required on every Java platform, so the "" fallback only satisfies the
            // checked exception.
            return Base64.encodeToString(json.toString().getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }
}
