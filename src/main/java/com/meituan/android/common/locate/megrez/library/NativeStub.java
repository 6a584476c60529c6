package com.meituan.android.common.locate.megrez.library;

import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.model.RotatedSensorData;
import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;

/**
 * Each wrapper checks IsNativeSoLoadedOK before touching a native method. Until the flag is true,
 * calls return -1, false or null instead of reaching an unloaded library.
 */
public class NativeStub {
    /**
     * Changed only through setNativeSoLoadedState.
     */
    public static boolean IsNativeSoLoadedOK = false;

    public static void destroy() {
        if (!IsNativeSoLoadedOK) return;
        nativeDestroy();
    }

    public static double getDistance() {
        // -1 means either that the library is not marked loaded or that the native side returned
        // -1.
        if (!IsNativeSoLoadedOK) return -1;
        double res = nativeGetDistance();
        if (res == -1d) return -1d;
        return res;
    }

    public static boolean getLocation(InertialLocation trueLoc) {
        if (!IsNativeSoLoadedOK) return false;
        return nativeGetLocation(trueLoc);
    }

    /**
     * Only this method and getVersion catch Throwable. The other wrappers let native errors reach
     * the caller.
     */
    public static RotatedSensorData getRotatedSensorDataTest() {
        if (!IsNativeSoLoadedOK) return null;
        RotatedSensorData flpData = new RotatedSensorData();
        try {
            // The native call fills flpData in place. The object is returned only when that call
            // reports success.
            boolean res = nativeGetRotatedSensorDataTest(flpData);
            if (res)
                return flpData;
            MegrezLogUtils.d("getRotatedSensorDataTest null");

        } catch (Throwable e) {
            return null;
        }
        return null;
    }

    public static int getVersion() {
        if (!IsNativeSoLoadedOK) return -1;
        try {
            return nativeGetVersion();
        } catch (Throwable e) {
            return -1;
        }
    }

    public static boolean initEngine(double lat, double lon, int[] swithes,
                                     double[] params) {
        if (!IsNativeSoLoadedOK) return false;
        // nativeInitNative runs before nativeInitialEngine on every initEngine call.
        nativeInitNative();
        return nativeInitialEngine(lat, lon, swithes, params);
    }

    public static boolean resetEngine(double time) {
        if (!IsNativeSoLoadedOK) return false;
        return nativeResetEngine(time);
    }

    /**
     * len is passed through unchanged and is not compared with the array lengths here.
     */
    public static boolean sendInertialData(double[] data, int[] types,
                                           Object[] labels, int len) {
        if (!IsNativeSoLoadedOK) return false;
        return NativeStub.nativeSendInertialData(data, types, labels, len);
    }

    /**
     * Engine.setNativeSoLoadedState, reached from SensorAPI.setSoLoadReadyState, writes this flag.
     */
    public static void setNativeSoLoadedState(boolean isSoHasBeLoad) {
        IsNativeSoLoadedOK = isSoHasBeLoad;
    }

    public static boolean setStartLocation(double time,
                                           InertialLocation initLocation) {
        if (!IsNativeSoLoadedOK) return false;
        return nativeSetLocation(time, initLocation);
    }

    public static native void nativeDestroy();

    public static native double nativeGetDistance();

    public static native boolean nativeGetLocation(InertialLocation trueLoc);

    public static native boolean nativeGetRotatedSensorDataTest(
            RotatedSensorData flpData);

    public static native int nativeGetVersion();

    public static native void nativeInitNative();

    public static native boolean nativeInitialEngine(double lat, double lon,
                                                     int[] swithes, double[] params);

    public static native boolean nativeResetEngine(double time);

    public static native boolean nativeSendInertialData(double[] data,
                                                        int[] types, Object[] labels, int len);

    public static native boolean nativeSetLocation(double time,
                                                   InertialLocation initLocation);
}
