/*
 * Encodes a text as a QR code with ZXing and copies the module matrix into a Bitmap.
 */
package com.calrevex.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * QR code pictures of links to share.
 */
public class QrCodeUtils {
    private static final int DEFAULT_SIZE = 400;

    /** The QR code of the text, 400 px square (black on white); null when it cannot be encoded. */
    public static Bitmap createQrCode(String text) {
        return createQrCode(text, DEFAULT_SIZE);
    }

    public static Bitmap createQrCode(String text, int size) {
        // An empty text returns null before ZXing is called.
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // The margin is the quiet zone around the code, counted in modules; 1 keeps the border
            // thin.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            // The matrix's own dimensions are read back here rather than assumed to equal size.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Pixels are filled row by row: pixel (x, y) sits at y*w+x, and set modules
                    // are black.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // RGB_565 has no alpha channel, which a two-colour image does not need, and uses half
            // the memory of ARGB_8888.
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.RGB_565);
        } catch (Exception e) {
            // Encoding errors and invalid sizes are logged and give null.
            Log.w("QrCodeUtils", "qr code not made", e);
            return null;
        }
    }
}
