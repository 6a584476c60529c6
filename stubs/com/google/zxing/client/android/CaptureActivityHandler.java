// Stand-in for the ZXing "Barcode Scanner" app classes (com.google.zxing.client.android) the app copied; they are not in zxing core, and no registry serves them. The camera is a device, so a plain stand-in: no camera can be opened.
// CaptureActivityHandler: runs preview-and-decode rounds for the capture activity; with no camera no round starts.
package com.google.zxing.client.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;

import java.util.Vector;

public final class CaptureActivityHandler extends Handler {
    private final Activity activity;
    private final Vector<BarcodeFormat> decodeFormats;
    private final String characterSet;
    private boolean running = true;

    public CaptureActivityHandler(Activity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        // No handleMessage override, so decode results sent here are dropped, unlike the scanner's
        // handler, which passes them to the activity.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.decodeFormats = decodeFormats;
        this.characterSet = characterSet;
    }

    public void quitSynchronously() {
        running = false;
        removeCallbacksAndMessages(null);
    }

    public void restartPreviewAndDecode() {
        running = true;
    }
}
