// Stand-in for the ZXing "Barcode Scanner" app classes (com.google.zxing.client.android) the app copied; they are not in zxing core, and no registry serves them. The camera is a device, so a plain stand-in: no camera can be opened.
// CameraManager: opens the camera and drives its preview (f() is get(), a() is closeDriver(), as the shrunk build names them).
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {
    private static CameraManager cameraManager;
    private final Context context;
    private boolean previewing;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public static CameraManager f() {
        return get();
    }

    /** Opens the camera for the preview surface; there is no camera, so it throws. */
    public void openDriver(SurfaceHolder holder) throws IOException {
        throw new IOException("No camera is available");
    }

    public void closeDriver() {
        previewing = false;
    }

    public void a() {
        closeDriver();
    }

    /**
     * Empty: no preview starts and previewing stays false, unlike the scanner's manager, which
     * starts the camera preview.
     */
    public void startPreview() {
    }

    public void stopPreview() {
        previewing = false;
    }
}
