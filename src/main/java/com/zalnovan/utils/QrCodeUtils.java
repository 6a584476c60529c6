/*
 * Turns a ticket code into a QR code bitmap through QrCodeGenerator, returning null for empty
 * content or a WriterException.
 */
package com.zalnovan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.calbefen.util.QrCodeGenerator;
import com.google.zxing.WriterException;

/**
 * QR code images of ticket codes.
 */
public final class QrCodeUtils {

    private QrCodeUtils() {
    }

    /**
     * The QR code of content, or null when there is nothing to encode or it does not fit.
     */
    public static Bitmap createQrCodeBitmap(Context context, String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // The context argument is not used here; only the content is encoded.
        try {
            return QrCodeGenerator.encodeQrCode(content);
        } catch (WriterException e) {
            // A code that cannot be encoded gives null, the same as empty content, so callers need
            // only one null check.
            return null;
        }
    }
}
