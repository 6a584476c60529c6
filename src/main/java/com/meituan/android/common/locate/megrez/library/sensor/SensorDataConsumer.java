package com.meituan.android.common.locate.megrez.library.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.meituan.android.common.locate.megrez.library.NativeStub;
import com.meituan.android.common.locate.megrez.library.model.RotatedSensorData;
import com.meituan.android.common.locate.megrez.library.model.SensorData;
import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Buffers acc, mag and gyro samples and sends them to native in timestamp-sorted batches once the
 * cache reaches getNativeReportSize(). Pressure events only update Barometers.
 */
public class SensorDataConsumer implements SensorEventListener {

    public static final String TAG = "SensorDataConsumer ";

    public ArrayList<SensorData> mDataCache;

    public EngineSensorDataListener listener;

    public CopyOnWriteArrayList<RotatedSensorDataListener> mRotatedSensorDataListeners;

    public double mFilterStartTime = 0;

    public boolean isFirstReportNative;

    /**
     * 上次同步数据的最大时间戳
     */
    public long mLastBatchMaxTimestamp = 0;

    public SensorDataConsumer() {
        mDataCache = new ArrayList<>();
        mRotatedSensorDataListeners = new CopyOnWriteArrayList<>();
        isFirstReportNative = false;
    }

    public void addRotatedSensorDataListener(RotatedSensorDataListener listener) {
        mRotatedSensorDataListeners.add(listener);
    }

    public void clearListener() {
        listener = null;
    }

    private void logoutData(ArrayList<SensorData> dataList) {
        if (!MegrezLogUtils.isLogEnable()) {
            return;
        }

        double lastAccTimestamp = 0;

        for (SensorData data : dataList) {
            if (data.sensorType != 0 || lastAccTimestamp != 0) {
                continue;
            }

            lastAccTimestamp = data.timestamp;
        }
    }

    /**
     * Mock samples go through the same flush but skip the timestamp and start-time filters.
     */
    public void onMockDataGot(SensorData data) {
        report2NativeIfCacheFull();
        mDataCache.add(data);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        if (event == null || event.values == null || event.values.length == 0) {
            return;
        }

        // Every event, pressure included, is forwarded first, so altitude stays current while the
        // consumer is registered.
        Barometers.getSensorEventListener().onSensorChanged(event);

        SensorData data = null;

        // Flushing before adding means a new sample starts the next batch instead of growing a
        // full one.
        report2NativeIfCacheFull();

        // Samples older than the last flushed batch's raw timestamp are dropped, so a later batch
        // never reaches behind one already sent.
        if (event.timestamp < mLastBatchMaxTimestamp) {
            return;
        }

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            data = new SensorData(event.timestamp, 0, event.values.clone());
        } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            data = new SensorData(event.timestamp, 2, event.values.clone());
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            data = new SensorData(event.timestamp, 1, event.values.clone());
        }

        if (data == null) {
            return;
        }

        // Drops samples at or before the timestamp given to onStart.
        if (data.timestamp <= mFilterStartTime) {
            return;
        }

        // Local copy, so clearListener cannot null the field between the check and the call.
        EngineSensorDataListener listener = this.listener;
        if (listener != null) {
            listener.onReceiveNewData(data);
        }

        mDataCache.add(data);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Together with isFirstReportNative, the first full cache after a start is discarded rather
     * than reported.
     */
    public void onStart(double filterStartTimestamp) {
        // clear old data cache
        mDataCache.clear();
        mFilterStartTime = filterStartTimestamp;
        isFirstReportNative = true;
        mLastBatchMaxTimestamp = 0;
    }

    public void onStop() {
        mDataCache.clear();
    }

    private void report2NativeIfCacheFull() {

        if (mDataCache.size() < SensorConfigProvider.getNativeReportSize()) {
            return;
        }

        // 第一次缓存满时直接丢弃缓存数据，不上报引擎
        if (isFirstReportNative) {
            isFirstReportNative = false;

            mDataCache.clear();
            return;
        }

        // Sensors arrive interleaved. Collections.sort is stable, so samples with equal timestamps
        // keep their arrival order.
        sortSensorData(mDataCache);

        // Read before the clear. After sorting, the last element holds the largest timestamp.
        mLastBatchMaxTimestamp = mDataCache.get(mDataCache.size() - 1).getRawTimestamp();
        boolean ret = reportToEngine(mDataCache);

        mDataCache.clear();

        // A rejected batch is still cleared. The failure sets reason code 1 and notifies
        // ErrorProvider listeners.
        if (!ret) {
            ErrorProvider.setExceptionHolder(1);
        }

        reportRotatedSensorDataIfNeed();
    }

    /**
     * Asks native for rotated data only when someone listens, once per flushed batch.
     */
    private void reportRotatedSensorDataIfNeed() {
        if (mRotatedSensorDataListeners.size() == 0) {
            return;
        }

        RotatedSensorData data = null;
        try {
            data = NativeStub.getRotatedSensorDataTest();
        } catch (Throwable throwable) {
            MegrezLogUtils.log(throwable);
        }

        if (data == null) {
            return;
        }

        for (RotatedSensorDataListener listener : mRotatedSensorDataListeners) {
            listener.onRotatedSensorDataArrive(data);
        }
    }

    /**
     * Parallel arrays: index i of each array belongs to the same sample.
     */
    private boolean reportToEngine(ArrayList<SensorData> dataList) {
        double[] timestamps = new double[dataList.size()];
        int[] sensorTypes = new int[dataList.size()];
        Object[] datas = new Object[dataList.size()];

        for (int i = 0; i < dataList.size(); i++) {
            timestamps[i] = dataList.get(i).timestamp;
            sensorTypes[i] = dataList.get(i).sensorType;
            datas[i] = dataList.get(i).data;

        }

        return NativeStub.sendInertialData(timestamps, sensorTypes, datas, dataList.size());
    }

    public void removeRotatedSensorDataListener(RotatedSensorDataListener listener) {
        mRotatedSensorDataListeners.remove(listener);
    }

    private void sortSensorData(List<SensorData> dataList) {
        Collections.sort(dataList, new Comparator<SensorData>() {
            @Override
            public int compare(SensorData t0, SensorData t1) {
                if (t0.timestamp < t1.timestamp) {
                    return -1;
                } else if (t0.timestamp == t1.timestamp) {
                    return 0;
                }

                return 1;
            }
        });

    }

    public void setEngineSensorListener(EngineSensorDataListener listener) {
        this.listener = listener;
    }

    public interface EngineSensorDataListener {
        void onReceiveNewData(SensorData data);
    }

    public interface RotatedSensorDataListener {

        void onRotatedSensorDataArrive(RotatedSensorData data);
    }
}
