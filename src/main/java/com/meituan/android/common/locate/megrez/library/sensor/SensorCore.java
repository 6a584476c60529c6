package com.meituan.android.common.locate.megrez.library.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.meituan.android.common.locate.megrez.library.NativeStub;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.model.SensorConfig;
import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;

public class SensorCore {

    public boolean isDataMockModeEnable = false;

    public boolean isSensorStarted = false;

    public SensorManager mSensorManager;

    public Sensor mAccSensor;

    public Sensor mGyroSensor;

    public Sensor mMagSensor;

    public Sensor mPressureSensor;

    public SensorConfigProvider mConfigProvider;

    public Handler mHandler;

    public SensorDataConsumer mSensorDataConsumer;

    /**
     * Throws if there is no SensorManager. Any of the four sensors may be null, and the config
     * provider only holds entries for those present.
     */
    public SensorCore(Context context, Looper looper) {
        mHandler = new Handler(looper);

        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        if (mSensorManager == null) {
            throw new RuntimeException("cannot obtain SensorManager Object");
        }

        mAccSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mGyroSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        mMagSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        mPressureSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);

        mConfigProvider = new SensorConfigProvider(mAccSensor, mGyroSensor, mMagSensor, mPressureSensor);


        mSensorDataConsumer = new SensorDataConsumer();

    }

    /**
     * Each get(k) is non-null because initSensorConfig adds key k whenever that sensor exists. All
     * sensors register the same consumer on mHandler, so stop() removes them with a single
     * unregister call.
     */
    private boolean registerSensor() {
        if (mSensorManager == null) {
            return false;
        }

        if (mAccSensor != null) {
            mSensorManager.registerListener(mSensorDataConsumer,
                    mAccSensor, mConfigProvider.get(0).interval, mHandler);
        }

        if (mGyroSensor != null) {
            mSensorManager.registerListener(mSensorDataConsumer,
                    mGyroSensor, mConfigProvider.get(2).interval, mHandler);
        }

        if (mMagSensor != null) {
            mSensorManager.registerListener(mSensorDataConsumer,
                    mMagSensor, mConfigProvider.get(1).interval, mHandler);
        }

        if (mPressureSensor != null) {
            mSensorManager.registerListener(mSensorDataConsumer,
                    mPressureSensor, mConfigProvider.get(3).interval, mHandler);
        }

        return true;
    }

    public SensorDataConsumer getSensorDataConsumer() {
        return mSensorDataConsumer;
    }

    /**
     * Arrays follow the SparseArray's ascending key order, so sensorTypes[i] and samples[i] always
     * describe the same config.
     */
    public synchronized boolean initNativeEngine(double startTime) {

        if (mConfigProvider == null) {
            return false;
        }

        SparseArray<SensorConfig> configs = SensorConfigProvider.getSensorConfigs();
        if (configs == null) {
            return false;
        }

        int sensorTypes[] = new int[configs.size()];
        double samples[] = new double[configs.size()];

        for (int i = 0; i < configs.size(); i++) {
            int index = configs.keyAt(i);
            SensorConfig config = configs.get(index);

            sensorTypes[i] = index;
            samples[i] = config.sample;
        }

        return NativeStub.initEngine(startTime, SensorConfigProvider.getNativeReportTimeInOneSecond(), sensorTypes, samples);
    }

    public boolean isCoreSensorAvailable() {
        return mGyroSensor != null && mAccSensor != null && mMagSensor != null;
    }

    public boolean isStarted() {
        return isSensorStarted;
    }

    public void setMockMode(boolean enable) {
        isDataMockModeEnable = enable;
    }

    /**
     * Errors are cleared and the start location is sent to native before the sensors are checked.
     * A false return for missing core sensors can therefore leave the native start location set.
     * Acc, gyro and mag are required; pressure is optional.
     */
    public synchronized boolean start(double timestamp, InertialLocation info) {
        ErrorProvider.reset();
        MegrezLogUtils.d("sensorcore start" + timestamp + " lat:" + info.getLatitude() + " lng:" +
                info.getLongtitude() + "heading" + info.getHeading() + "cep" + info.getCep() + "speed" + info.getSpeed()
        );
        boolean result = true & NativeStub.setStartLocation(timestamp, info);
        if (!result) {
            return false;
        }

        if (!isCoreSensorAvailable()) {
            return false;
        }

        // In mock mode no sensor is registered, and data arrives only through onMockDataGot.
        if (!isDataMockModeEnable) {
            result = result & registerSensor();
        }

        // Clears the cache and sets the start filter, so samples at or before timestamp are
        // dropped.
        mSensorDataConsumer.onStart(timestamp);
        isSensorStarted = true;

        return result;
    }

    /**
     * Registers only the Barometers listener, separate from the consumer, so stop() leaves it
     * running. Returns true once the sensor and manager exist, even if registration throws.
     */
    public boolean startBarometersAlone() {
        // 检查气压传感器是否可用
        if (mPressureSensor == null) {
            return false;
        }

        if (mSensorManager == null) {
            return false;
        }

        try {
            // 气压计采样周期用200ms
            mSensorManager.registerListener(Barometers.getSensorEventListener(),
                    mPressureSensor, mConfigProvider.get(3).interval, mHandler);
        } catch (Throwable throwable) {
            MegrezLogUtils.log(throwable);
        }

        return true;
    }

    public synchronized void stop(double endTimestamp) {
        if (!isDataMockModeEnable) {
            if (mSensorManager != null) {
                mSensorManager.unregisterListener(mSensorDataConsumer);
            }
        }

        mSensorDataConsumer.onStop();
        NativeStub.resetEngine(endTimestamp);
        ErrorProvider.reset();
        isSensorStarted = false;
    }

    /**
     * Removes only the Barometers listener; the consumer stays registered if started.
     */
    public boolean stopBarometersAlone() {
        // 检查气压传感器是否可用
        if (mPressureSensor == null) {
            return false;
        }

        if (mSensorManager == null) {
            return false;
        }

        try {
            mSensorManager.unregisterListener(Barometers.getSensorEventListener());
        } catch (Throwable throwable) {
            MegrezLogUtils.log(throwable);
        }

        return true;
    }
}
