/*
 * Holds the seat-selection check from the app config and serves its per-code error messages and
 * pictures. readPreferences turns the stored JSON back into an instance. getErrorImg and
 * loadErrorImgs both read the current checker from ConfigManager. loadErrorImgs fetches each
 * configured picture through ImageLoader2 into a static map keyed by error code, and
 * getErrorBitmap reads that map. loadErrorImgs must therefore run, and its fetches must finish,
 * before getErrorBitmap returns anything but null.
 */
package com.calrevex.model.json;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.calrevex.net.BitmapResponseListener;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.ConfigManager;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The seat-selection check of the app config: how often it runs (chance, 100 = always), the Lua
 * script that judges a row, and the error shown for each result code with its picture.
 */
public class SeatChecker implements Serializable {
    /** The preference the config's seat check is kept under (JSON). */
    public static final String PREF_KEY = "system_config_seat_check_json";

    public int chance;
    public String script;
    public List<ErrorInfo> errorlist;

    /**
     * Shared by all instances and kept across config reloads; every access locks the map, so
     * loader callbacks and readers never touch it at the same time.
     */
    private static final Map<String, Bitmap> ERROR_BITMAPS = new HashMap<>();

    /** The message and picture shown when the check answers errorcode. */
    public static class ErrorInfo implements Serializable {
        public String errorcode;
        public String errorimg;
        public String errormsg;
    }

    /** The stored seat check, or null when none is stored or it is malformed. */
    public static SeatChecker readPreferences(SharedPreferences preferences) {
        String json = preferences == null ? null : preferences.getString(PREF_KEY, null);
        // Covers both an absent key, whose default here is null, and an empty stored string.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, SeatChecker.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The error of the configured check for a result code, or null when it has none. */
    public static ErrorInfo getErrorImg(String errorcode) {
        SeatChecker checker = ConfigManager.getInstance().getSeatChecker();
        if (checker == null || checker.errorlist == null || errorcode == null) {
            return null;
        }
        // Returns the first entry whose code matches. With two entries for code "3", the later one
        // is never returned, and null entries are skipped.
        for (ErrorInfo info : checker.errorlist) {
            if (info != null && errorcode.equals(info.errorcode)) {
                return info;
            }
        }
        return null;
    }

    /** The error picture already fetched by {@link #loadErrorImgs(Context)}, or null. */
    public static Bitmap getErrorBitmap(String errorcode) {
        synchronized (ERROR_BITMAPS) {
            return ERROR_BITMAPS.get(errorcode);
        }
    }

    /** Fetches the pictures of the configured errors ahead of need. */
    public static void loadErrorImgs(Context context) {
        SeatChecker checker = ConfigManager.getInstance().getSeatChecker();
        if (checker == null || checker.errorlist == null) {
            return;
        }
        for (final ErrorInfo info : checker.errorlist) {
            // Skips entries without a picture address and codes already cached, so repeated calls
            // fetch only what is missing.
            if (info == null || TextUtils.isEmpty(info.errorimg) || getErrorBitmap(info.errorcode) != null) {
                continue;
            }
            ImageLoader2.getInstance(context).loadBitmap(info.errorimg, new BitmapResponseListener() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    // A failed fetch stores nothing, so a later call to loadErrorImgs tries that
                    // picture again.
                    if (bitmap != null) {
                        synchronized (ERROR_BITMAPS) {
                            // Keyed by code, so a later picture for a duplicate code replaces the
                            // earlier one.
                            ERROR_BITMAPS.put(info.errorcode, bitmap);
                        }
                    }
                }
            });
        }
    }
}
