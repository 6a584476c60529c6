package com.calbefen.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {
    public static final String TAG = "j";

    public static String readAssetAsString(final Context context, final String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            // The buffer is sized by available() and filled with one read. The bytes are decoded
            // as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            return new String(buffer, "utf-8");
        } catch (IOException e) {
            // A missing asset or a failed read returns an empty string, not null.
            Log.i(TAG, e.toString(), e);
            return "";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.i(TAG, e.toString(), e);
                }
            }
        }
    }
}
