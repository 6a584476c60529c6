package com.meituan.android.movie.tradebase.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * Builds a black-on-white ARGB bitmap of a QR code.
 */
public final class QrCodeBitmap {
    /**
     * @param content 二维码内容
     * @param width 二维码图标宽度
     * @param height 二维码图片高度
     */
    public static Bitmap createQrBitmap(String content, int width, int height) {
        // Returns null for empty content or when encoding fails. Width and height must be positive
        // for Bitmap.createBitmap.
        try {
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            // UTF-8 so that non-Latin content encodes correctly.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix =
                    new QrCodeWriter().encode(content, BarcodeFormat.QR_CODE,
                            width, height, hst);
            // The matrix can be larger than requested when the code needs more pixels; only its
            // top-left width × height area is copied.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap =
                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }
}
