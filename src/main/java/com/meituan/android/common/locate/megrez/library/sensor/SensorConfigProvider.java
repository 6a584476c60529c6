package com.meituan.android.common.locate.megrez.library.sensor;

import android.hardware.Sensor;
import android.util.SparseArray;

import com.meituan.android.common.locate.megrez.library.model.SensorConfig;

public class SensorConfigProvider {

    public static int mNativeCacheReportSize = 0;

    /**
     * Static and shared, so every construction writes into the same array. Keys are 0 acc, 1 mag,
     * 2 gyro and 3 pressure. A sensor that is missing leaves any earlier entry for its key in
     * place.
     */
    public static SparseArray<SensorConfig> mSensorConfigs = new SparseArray<>();

    public static int NativeReportTimeInOneSecond = 5;


    public SensorConfigProvider(Sensor acc, Sensor gyro, Sensor mag, Sensor pressure) {
        initSensorConfig(acc, gyro, mag, pressure);
    }

    /**
     * Samples per native report. With all sensors present, 100 + 100 + 50 = 250 per second, and
     * 250 / 5 reports gives 50. Pressure is not reported natively and does not count.
     */
    private void calculateNativeReportParams() {
        mNativeCacheReportSize = 0;
        for (int i = 0; i < mSensorConfigs.size(); i++) {
            SensorConfig config = mSensorConfigs.valueAt(i);
            if (config.isReportNative) {
                mNativeCacheReportSize += getSensorCacheCount(config.interval);
            }
        }

        mNativeCacheReportSize /= NativeReportTimeInOneSecond;
    }

    public SensorConfig get(int sensorType) {
        return mSensorConfigs.get(sensorType);
    }

    public static int getNativeReportSize() {
        return mNativeCacheReportSize;
    }

    public static int getNativeReportTimeInOneSecond() {
        return NativeReportTimeInOneSecond;
    }

    public static SparseArray<SensorConfig> getSensorConfigs() {
        return mSensorConfigs;
    }

    private boolean initSensorConfig(Sensor acc, Sensor gyro, Sensor mag, Sensor pressure) {
        if (acc != null) {
            mSensorConfigs.put(0, new SensorConfig(10000, acc, true));
        }

        if (gyro != null) {
            mSensorConfigs.put(2, new SensorConfig(10000, gyro, true));
        }

        if (mag != null) {
            mSensorConfigs.put(1, new SensorConfig(20000, mag, true));
        }

        // 200ms 5HZ
        if (pressure != null) {
            mSensorConfigs.put(3, new SensorConfig(200000, pressure, false));
        }

        calculateNativeReportParams();

        return true;
    }

    /**
     * Converts an interval in microseconds to samples per second, truncated. For example, 10000
     * gives 100 and 20000 gives 50.
     */
    public static int getSensorCacheCount(long interval) {
        return (int) (1.0 / ((float) interval / 1E06));
    }
}
