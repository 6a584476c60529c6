/*
 * Shrinks the picture to a quarter of each side, then blurs it with a horizontal and a vertical
 * box pass over its pixels. It returns the reduced, blurred copy, not one of the source size.
 */
package com.calrevex.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurred copies of pictures for backgrounds (a box blur of the given radius on a reduced copy).
 */
public final class BlurUtils {
    private static final int DEFAULT_RADIUS = 20;

    private BlurUtils() {
    }

    public static Bitmap blur(Context context, Bitmap source) {
        return blur(context, source, DEFAULT_RADIUS);
    }

    public static Bitmap blur(Context context, Bitmap source, int radius) {
        if (source == null) {
            return null;
        }
        // At least 1 so that tiny pictures still give a valid bitmap; e.g. 1080x720 becomes
        // 270x180.
        int w = Math.max(1, source.getWidth() / 4);
        int h = Math.max(1, source.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        // The radius shrinks with the picture: 20 becomes 5, and any radius under 8 becomes 1.
        int r = Math.max(1, radius / 4);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // The first pass writes rows into tmp; the second reads tmp and writes columns back into
        // pixels.
        boxPass(pixels, tmp, w, h, r, true);
        boxPass(tmp, pixels, w, h, r, false);
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        return small;
    }

    private static void boxPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int outer = horizontal ? h : w;
        int inner = horizontal ? w : h;
        for (int o = 0; o < outer; o++) {
            for (int i = 0; i < inner; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so edge pixels average fewer neighbours; n
                // counts the pixels actually summed.
                for (int k = Math.max(0, i - r); k <= Math.min(inner - 1, i + r); k++) {
                    int p = horizontal ? in[o * w + k] : in[k * w + o];
                    a += (p >>> 24) & 0xff;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int idx = horizontal ? o * w + i : i * w + o;
                out[idx] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
