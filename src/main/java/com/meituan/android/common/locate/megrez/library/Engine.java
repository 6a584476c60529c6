package com.meituan.android.common.locate.megrez.library;

import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;

import com.meituan.android.common.locate.megrez.library.gps.AbsGpsDetector;
import com.meituan.android.common.locate.megrez.library.gps.GpsDetectorProvider;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.sensor.Barometers;
import com.meituan.android.common.locate.megrez.library.sensor.ErrorProvider;
import com.meituan.android.common.locate.megrez.library.sensor.SensorCore;
import com.meituan.android.common.locate.megrez.library.sensor.SensorDataConsumer;
import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;

/**
 * Process-wide holder of the sensor core. The static instance stays null until ensureInit runs,
 * and every instance method assumes sensorCore is set.
 */
public class Engine {
    public static final String TAG = "Engine";
    public static Engine sInstance;
    public SensorCore sensorCore;
    public AbsGpsDetector passiveGpsLocProvider;

    public void destroyEngine() {
        NativeStub.destroy();
    }

    public float getAltitude() {
        return Barometers.getAltitude();
    }

    public InertialLocation getLocation() {
        // While the sensor core is not started, the fix comes from the GPS detector provider, not
        // the native engine.
        if (!sensorCore.isStarted()) {
            return GpsDetectorProvider.getInstance().getInertLocationByGps();
        }
        InertialLocation trueLoc = new InertialLocation();

        boolean ok = NativeStub.getLocation(trueLoc);
        if (!ok)
            MegrezLogUtils.d("Engine" + "getLocation NOT OK!");
        // Error flags are copied onto the result even when the native read failed, though that
        // result is then discarded.
        if (ErrorProvider.isExceptionHappend()) {
            trueLoc.setExceptionHappend(true);
            trueLoc.setExceptionReason(ErrorProvider.getReasonCode());
        }
        // A height of exactly 0 counts as missing and is replaced with the barometer altitude.
        if (trueLoc.getHeight() == 0) {
            trueLoc.setHeight(Barometers.getAltitude());
        }
        return ok ? trueLoc : null;
    }

    public SensorDataConsumer getSensorDataConsumer() {
        return sensorCore.getSensorDataConsumer();
    }

    /**
     * Creates the instance only on the first call. Later calls ignore their context and looper.
     */
    public static void ensureInit(Context context, Looper looper) {
        if (sInstance == null) {
            sInstance = new Engine(context, looper);
        }
    }

    /**
     * Time since boot in seconds, for example 12345 ms gives 12.345. Callers passing their own
     * time to reset or start should use this same base.
     */
    public static double getCurrentTimeInSecond() {
        return SystemClock.elapsedRealtime() / 1000.0;
    }

    public static Engine getInstance() {
        return sInstance;
    }

    public static int getNativeSoVersion() {
        return NativeStub.getVersion();
    }

    /**
     * Building the engine also initialises the GPS detector provider with the same context and
     * looper.
     */
    public Engine(Context context, Looper looper) {
        sensorCore = new SensorCore(context, looper);
        GpsDetectorProvider.ensureInit(context, looper);
    }

    public boolean initNativeEngine() {
        return initNativeEngine(getCurrentTimeInSecond());
    }

    public boolean initNativeEngine(double currentTimeInSecond) {
        return sensorCore.initNativeEngine(currentTimeInSecond);
    }

    public boolean isCoreSensorAvailable() {
        return sensorCore.isCoreSensorAvailable();
    }

    public boolean isEngineStarted() {
        return sensorCore.isStarted();
    }

    public static boolean reset(double currentTimeInSecond) {
        return NativeStub.resetEngine(currentTimeInSecond);
    }

    public static boolean reset() {
        return NativeStub.resetEngine(getCurrentTimeInSecond());
    }

    public static void setNativeSoLoadedState(boolean isNativeSoLoadedOK) {
        NativeStub.setNativeSoLoadedState(isNativeSoLoadedOK);
    }

    public void setMockMode(boolean isMock) {
        sensorCore.setMockMode(isMock);
    }

    /**
     * initLocation must be non-null. Its altitude becomes the start height.
     */
    public boolean start(Location initLocation, double heading, double cep, double speedLevel) {
        return start(initLocation.getLatitude(), initLocation.getLongitude(), initLocation.getAltitude(), heading, cep, speedLevel);
    }

    public boolean start(double latitude, double longitude, double height, double heading, double cep,
                         double speedLevel) {
        MegrezLogUtils.d(TAG + "start" + "lat" + latitude + "lng" + longitude + "heading" + heading + "speed" + speedLevel);
        return sensorCore.start(getCurrentTimeInSecond(), new InertialLocation(latitude, longitude, height, cep,
                heading, speedLevel));
    }

    /**
     * Argument order here is cep before heading, unlike the other start overloads.
     */
    public synchronized boolean start(double currentTimeInSecond, Location initLocation, double cep,
                                      double heading, double speedLevel) {
        return sensorCore.start(currentTimeInSecond, new InertialLocation(initLocation, cep, heading, speedLevel)
        );
    }

    public boolean startBarometersAlone() {
        return sensorCore.startBarometersAlone();
    }

    public void stop() {
        sensorCore.stop(getCurrentTimeInSecond());
    }

    public boolean stopBarometersAlone() {
        return sensorCore.stopBarometersAlone();
    }

}
