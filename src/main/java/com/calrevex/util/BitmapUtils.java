/*
 * Static bitmap helpers: decoding, sampling and saving go through ViewLocationUtil, while scaling
 * and encoding use the platform Bitmap API. Null input yields null, or "" for the hex.
 */
package com.calrevex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap scaling, encoding and saving of the older wala screens.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** The drawable resource decoded at the screen's density, or null when it is not a bitmap. */
    public static Bitmap decodeResource(Context context, int resId) {
        return context == null ? null : BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** The picture file decoded and scaled to fit width by height (aspect kept). */
    public static Bitmap scaleFile(String path, int width, int height) {
        Bitmap b = ViewLocationUtil.decodeSampledBitmap(path, width, height);
        if (b == null) {
            return null;
        }
        // The smaller ratio makes the picture fit both bounds; e.g. 800x600 into 400x400 gives
        // min(0.5, 0.667) = 0.5, so 400x300. A picture already small enough (scale >= 1) is
        // returned as decoded and never enlarged.
        float scale = Math.min(width / (float) b.getWidth(), height / (float) b.getHeight());
        return scale < 1f ? ViewLocationUtil.scaleBitmap(b, scale, scale) : b;
    }

    /** The bitmap scaled to exactly width by height. */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** JPEG bytes (quality 90). */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG keeps no alpha channel; the stream is in memory, so nothing needs closing.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Upper-case hex of the bytes. */
    public static String byte2hex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // b & 0xff turns the signed byte into 0-255, and one-digit values get a leading zero,
            // e.g. byte -1 gives "FF" and 10 gives "0A".
            String h = Integer.toHexString(b & 0xff).toUpperCase();
            if (h.length() == 1) {
                sb.append('0');
            }
            sb.append(h);
        }
        return sb.toString();
    }

    public static boolean bitmapToFile(Bitmap bitmap, String path) {
        return ViewLocationUtil.saveBitmap(bitmap, path);
    }
}
