/*
 * Approximates a Gaussian blur on an ARGB_8888 copy of the source. The pixels are read into an int
 * array once. Each pass averages pixels into buffer horizontally and then back into pixels
 * vertically, so after the loop the result sits in pixels and is written back to the copy.
 */
package com.calbefen.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs bitmaps in plain Java (three box-blur passes, close to a Gaussian blur of the radius).
 */
public final class BitmapBlur {

    private BitmapBlur() {
    }

    /**
     * A blurred copy of source; radius is in pixels and is kept between 1 and 25. The source is not
     * changed; null gives null.
     */
    public static Bitmap blurBitmap(Context context, Bitmap source, int radius) {
        if (source == null) {
            return null;
        }
        int r = Math.max(1, Math.min(25, radius));
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        // The requested radius is split over the three passes: 25 gives box radius 8 (a 17-pixel
        // window), and radii below 3 give 1.
        int boxRadius = Math.max(1, r / 3);
        for (int pass = 0; pass < 3; pass++) {
            boxBlurHorizontal(pixels, buffer, w, h, boxRadius);
            boxBlurVertical(buffer, pixels, w, h, boxRadius);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxBlurHorizontal(int[] in, int[] out, int w, int h, int radius) {
        for (int y = 0; y < h; y++) {
            int row = y * w;
            for (int x = 0; x < w; x++) {
                int a = 0, red = 0, g = 0, b = 0, count = 0;
                for (int k = -radius; k <= radius; k++) {
                    // Positions past the edges are clamped to the edge pixel, so every window
                    // always holds 2 * radius + 1 samples.
                    int xx = Math.min(w - 1, Math.max(0, x + k));
                    int p = in[row + xx];
                    a += (p >>> 24) & 0xff;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                // Each channel is averaged separately; the averages stay within 0 to 255, so
                // shifting them back cannot spill into a neighbouring channel.
                out[row + x] = ((a / count) << 24) | ((red / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }

    private static void boxBlurVertical(int[] in, int[] out, int w, int h, int radius) {
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                int a = 0, red = 0, g = 0, b = 0, count = 0;
                for (int k = -radius; k <= radius; k++) {
                    int yy = Math.min(h - 1, Math.max(0, y + k));
                    int p = in[yy * w + x];
                    a += (p >>> 24) & 0xff;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                out[y * w + x] = ((a / count) << 24) | ((red / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }
}
