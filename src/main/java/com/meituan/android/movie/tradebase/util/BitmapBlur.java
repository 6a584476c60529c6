/*
 * blur copies the source into a mutable ARGB_8888 bitmap, reads its pixels into an int array, runs
 * three rounds of a horizontal box blur into a second array followed by a vertical one back, then
 * writes the array into the copy. Repeating a box blur three times approximates a Gaussian, and
 * the running window sum in boxBlur keeps each pass's cost independent of the radius.
 */
package com.meituan.android.movie.tradebase.util;

import android.graphics.Bitmap;

/**
 * Blurs a Bitmap in plain Java (three box-blur passes per axis, close to a Gaussian), for devices
 * where RenderScriptBlur is not used. The source Bitmap is left unchanged.
 */
public class BitmapBlur {

    public final Bitmap source;

    public BitmapBlur(Bitmap source) {
        this.source = source;
    }

    /**
     * Returns a blurred copy; a radius below 1 returns an unblurred copy.
     */
    public Bitmap blur(int radius) {
        Bitmap output = source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return output;
        }
        int w = output.getWidth();
        int h = output.getHeight();
        int[] pixels = new int[w * h];
        output.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        // Each round ends with the data back in pixels, so the two arrays swap roles without any
        // copying.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        output.setPixels(pixels, 0, w, 0, 0, w, h);
        return output;
    }

    /**
     * One box-blur pass along rows (horizontal) or columns, with edge pixels repeated.
     */
    public static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            // Channel sums of the window centered on index 0, where indices before the start
            // repeat the first pixel.
            long a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[index(line, clamp(i, length), w, horizontal)];
                a += (p >>> 24) & 0xff;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            // Write the average, then slide the window by one, e.g. radius 1 at i = 0 drops index
            // clamp(-1) = 0 and adds index 2, giving the window 0..2 for i = 1.
            for (int i = 0; i < length; i++) {
                // Integer division truncates, so e.g. a channel sum of 10 over a window of 3 gives
                // 3.
                out[index(line, i, w, horizontal)] = ((int) (a / window) << 24) | ((int) (r / window) << 16)
                        | ((int) (g / window) << 8) | (int) (b / window);
                int leaving = in[index(line, clamp(i - radius, length), w, horizontal)];
                int entering = in[index(line, clamp(i + radius + 1, length), w, horizontal)];
                a += ((entering >>> 24) & 0xff) - ((leaving >>> 24) & 0xff);
                r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                b += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }

    public static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    public static int index(int line, int i, int w, boolean horizontal) {
        // Row-major layout: a horizontal line is a row, a vertical line is a column stepped by w.
        return horizontal ? line * w + i : i * w + line;
    }
}
