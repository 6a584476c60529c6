package com.meituan.android.common.locate.megrez.library;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.meituan.android.common.locate.megrez.library.flooddetect.FloorRecogEngine;
import com.meituan.android.common.locate.megrez.library.gps.GpsDetectorProvider;
import com.meituan.android.common.locate.megrez.library.gps.algo.GNSSModelApply;
import com.meituan.android.common.locate.megrez.library.model.SensorConfig;
import com.meituan.android.common.locate.megrez.library.request.RequestListener;
import com.meituan.android.common.locate.megrez.library.request.RequestManager;
import com.meituan.android.common.locate.megrez.library.sensor.Barometers;
import com.meituan.android.common.locate.megrez.library.sensor.ErrorProvider;
import com.meituan.android.common.locate.megrez.library.sensor.SensorConfigProvider;
import com.meituan.android.common.locate.megrez.library.sensor.SensorDataConsumer;
import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;

/**
 * Public entry point. getInstance returns null until init succeeds, and isReady checks both
 * conditions.
 */
public class SensorAPI {
    public final static int LAUNCH_MODE_AUTO = 1;
    public final static int LAUNCH_MODE_FORCE = 2;
    public static boolean isInited = false;
    public static boolean isSoLoadedOK = false;
    public static SensorAPI sInstance;
    public static String SoLoadFailedMsg = null;
    public RequestManager requestManager = new RequestManager();

    public static SensorAPI getInstance() {
        return sInstance;
    }

    public static boolean isReady() {
        return isInited && sInstance != null;
    }

    /**
     * The steps run in order: hardware check, library state, then native init. sInstance and
     * isInited are set only after all three pass, so any failure leaves the API uninitialised and
     * init may be called again. The Engine created here remains after a failure and is reused.
     */
    public static synchronized boolean init(Context context, Looper looper) throws UnsupportedHardwareException, SoNotReadyException {
        if (isInited) {
            return true;
        }
        Engine.ensureInit(context, looper);
        Engine engine = Engine.getInstance();
        if (!engine.isCoreSensorAvailable()) {
            throw new UnsupportedHardwareException();
        }
        // setSoLoadReadyState(true, ...) must run before init. A non-empty failure message given
        // there becomes the exception text.
        if (!isSoLoadedOK) {
            if (!TextUtils.isEmpty(SoLoadFailedMsg)) {
                throw new SoNotReadyException(SoLoadFailedMsg);
            }
            throw new SoNotReadyException("you should call method setSoHasLoadReady if you has load so dynamically");
        }
        boolean initNativeEngineSucceed;
        // Throwable also covers linkage errors raised when the flag says loaded but native calls
        // still fail.
        try {
            initNativeEngineSucceed = engine.initNativeEngine();
        } catch (Throwable e) {
            throw new SoNotReadyException("ensureInit so not complete");
        }

        // A native init failure returns false rather than throwing, and init can be retried.
        if (!initNativeEngineSucceed) {
            return false;
        }
        // Engine's constructor also calls this with the same arguments.
        GpsDetectorProvider.ensureInit(context, looper);
        FloorRecogEngine.init();
        sInstance = new SensorAPI();
        isInited = true;
        return true;
    }

    /**
     * Updates both this flag and NativeStub's. A null or empty message selects the default
     * exception text in init.
     */
    public static void setSoLoadReadyState(boolean isSoReady, String loadFailedMsg) {
        isSoLoadedOK = isSoReady;
        Engine.setNativeSoLoadedState(isSoReady);
        SoLoadFailedMsg = loadFailedMsg;
    }

    public float getAltitude() {
        return Barometers.getAltitude();
    }

    /**
     * True only when the request manager reports at least one removal.
     */
    public boolean removeUpdate(RequestListener listener) {
        if (listener == null) return false;
        return requestManager.remove(listener) > 0;
    }

    /**
     * An invalid request is never added. The null cases are logged, while checkValid logs its own
     * reasons.
     */
    public boolean requestUpdate(RequestConfig config, RequestListener listener) {
        if (config == null) {
            MegrezLogUtils.d("exception:" + "config null");
            return false;
        }
        if (listener == null) {
            MegrezLogUtils.d("exception:" + "listener null");
            return false;
        }
        if (!config.checkValid()) {
            return false;
        }
        requestManager.add(config, listener);
        return true;
    }

    @Override
    public String toString() {
        return requestManager.toString();
    }

    /**
     * Diagnostic hooks. The rotated-data listener methods return false while no Engine exists.
     */
    public static class Debug {
        public static void addDebugLogHandler(MegrezLogUtils.LogHandler handler) {
            MegrezLogUtils.setLogHandler(handler);
        }

        /**
         * Accepts any object and returns ErrorProvider's result. The typed overload below discards
         * that result.
         */
        public static boolean addMegrezErrorListener(Object listener) {
            return ErrorProvider.addListener(listener);
        }

        public static void addMegrezLogListener(LogInfoProvider.Listener listener) {
            LogInfoProvider.addListener(listener);
        }

        public static boolean addRotatedSensorDataListener(SensorDataConsumer.RotatedSensorDataListener sensorDataListener) {
            Engine engine = Engine.getInstance();
            if (engine == null) return false;
            engine.getSensorDataConsumer().addRotatedSensorDataListener(sensorDataListener);
            return true;
        }

        /**
         * Returns -1 when the library is not marked loaded or when the native call throws.
         */
        public static double getDistance() {
            try {
                return NativeStub.getDistance();
            } catch (Throwable e) {
                MegrezLogUtils.log(e);
                return -1;
            }
        }

        public static GNSSModelApply.GNSSModelValue getGNSSModelValue() {
            return GNSSModelApply.getModelValue();
        }

        /**
         * Valid only after init succeeds, because getInstance() is null before that.
         */
        public static String getInnerState() {
            return SensorAPI.getInstance().toString();
        }

        public static int getMegrezSoVersion() {
            return NativeStub.getVersion();
        }

        public static SparseArray<SensorConfig> getSensorConfigs() {
            return SensorConfigProvider.getSensorConfigs();
        }

        /**
         * A null handler detaches the current one.
         */
        public static void removeDebugLogHandler() {
            MegrezLogUtils.setLogHandler(null);
        }

        public static void removeMegrezErrorListener(Object listener) {
            ErrorProvider.removeListener(listener);
        }

        public static void removeMegrezLogListener(LogInfoProvider.Listener listener) {
            LogInfoProvider.removeListener(listener);
        }

        public static boolean removeRotatedSensorDataListener(SensorDataConsumer.RotatedSensorDataListener sensorDataListener) {
            Engine engine = Engine.getInstance();
            if (engine == null) return false;
            engine.getSensorDataConsumer().removeRotatedSensorDataListener(sensorDataListener);
            return true;
        }

        public static void setLogEnable(boolean enable) {
            MegrezLogUtils.setLogEnable(enable);
        }

        public static void addMegrezErrorListener(ErrorProvider.ErrorHappenListener listener) {
            ErrorProvider.addListener(listener);
        }
    }

    public static class UnsupportedHardwareException extends Exception {

    }

    public static class SoNotReadyException extends Exception {
        public SoNotReadyException(String msg) {
            super(msg);
        }
    }


}
