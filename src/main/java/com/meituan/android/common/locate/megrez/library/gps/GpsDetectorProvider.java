package com.meituan.android.common.locate.megrez.library.gps;

import android.content.Context;
import android.os.Looper;

public class GpsDetectorProvider {

    public static AbsGpsDetector sInstance;
    /**
     * Synchronized so only one detector is ever built; later calls ignore their arguments.
     */
    public synchronized static void ensureInit(Context context, Looper looper) {
        if (sInstance != null) {
            return;
        }
        sInstance = new NewGpsDetector(context, looper);
    }

    /**
     * Null until ensureInit has run.
     */
    public static AbsGpsDetector getInstance() {
        return sInstance;
    }
}
