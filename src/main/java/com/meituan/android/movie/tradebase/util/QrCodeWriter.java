package com.meituan.android.movie.tradebase.util;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.Map;

/**
 * Renders a QR Code as a BitMatrix.
 */
public final class QrCodeWriter implements Writer {

    /**
     * By default no margin is added around the modules. A MARGIN hint overrides this.
     */
    private static final int QUIET_ZONE_SIZE = 0;

    @Override
    public BitMatrix encode(String contents,
                      BarcodeFormat format,
                      int width, int height) throws WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents,
                                BarcodeFormat format,
                                int width,
                                int height,
                                Map<com.google.zxing.EncodeHintType, ?> hints) throws WriterException {

        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }

        if (format != BarcodeFormat.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
        }

        // Zero is allowed; the output then takes the code's own size.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' +
                    height);
        }
        // Level L is used unless a hint asks for another level. It gives the smallest matrix for a
        // given content.
        ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
        int quietZone = QUIET_ZONE_SIZE;
        if (hints != null) {
            ErrorCorrectionLevel requestedECLevel = (ErrorCorrectionLevel) hints.get(com.google.zxing.EncodeHintType.ERROR_CORRECTION);
            if (requestedECLevel != null) {
                errorCorrectionLevel = requestedECLevel;
            }
            Object quietZoneInt = hints.get(com.google.zxing.EncodeHintType.MARGIN);
            if (quietZoneInt != null) {
                // The MARGIN hint must be an Integer, or this cast throws.
                quietZone = (Integer) quietZoneInt;
            }
        }
        // Hints are passed on so that CHARACTER_SET reaches the encoder.
        QRCode code = Encoder.encode(contents, errorCorrectionLevel, hints);
        return renderMatrix(code, width, height, quietZone);
    }

    /**
     * The output is at least the requested size. Each module becomes a square of an integer number
     * of pixels, centered.
     */
    public static BitMatrix renderMatrix(QRCode code, int width, int height, int quietZone) {
        ByteMatrix matrix = code.getMatrix();
        if (matrix == null) {
            throw new IllegalStateException();
        }
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        int qrWidth = matrixWidth + (quietZone * 2);
        int qrHeight = matrixHeight + (quietZone * 2);

        int outputWidth = Math.max(width, qrWidth);
        int outputHeight = Math.max(height, qrHeight);

        // For example, a 25-module code with no margin asked at 210 px gives multiple 210 / 25 =
        // 8. The code then covers 200 px.
        int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);

        // Padding comes from the leftover space, not from quietZone. With the numbers above, (210
        // - 200) / 2 = 5 px on each side.
        int leftPadding = (outputWidth - (matrixWidth * multiple)) / 2;
        int topPadding = (outputHeight - (matrixHeight * multiple)) / 2;

        BitMatrix output = new BitMatrix(outputWidth, outputHeight);

        for (int matrixY = 0, outputY = topPadding; matrixY < matrixHeight; matrixY++, outputY += multiple) {
            // Write the contents of this row of the barcode
            for (int matrixX = 0, outputX = leftPadding; matrixX < matrixWidth; matrixX++, outputX += multiple) {
                // Only dark modules are set; everything else stays unset (light).
                if (matrix.get(matrixX, matrixY) == 1) {
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }
        return output;
    }

}
