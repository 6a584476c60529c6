/*
 * Wraps one raw sensor event as an engine sample. It converts the nanosecond time to seconds and
 * copies the floats into a one-row double batch.
 */
package com.meituan.android.common.locate.megrez.library.model;

/**
 * One sensor sample for the engine: type 0 acceleration, 1 magnetic field, 2 gyroscope (the
 * RotatedSensorData codes). It is also a batch of one, so it can go to rotated-data listeners.
 */
public class SensorData extends RotatedSensorData {
    /**
     * Seconds since boot (the engine's clock).
     */
    public double timestamp;
    public int sensorType;
    public float[] data;
    /**
     * Nanoseconds since boot, as the SensorEvent gave it.
     */
    public long rawTimestamp;

    public SensorData(long rawTimestampNanos, int sensorType, float[] values) {
        this.rawTimestamp = rawTimestampNanos;
        // Example: 1,500,000,000 ns since boot gives 1.5 s.
        this.timestamp = rawTimestampNanos / 1.0e9;
        this.sensorType = sensorType;
        this.data = values;
        // Null values give an empty row while data stays null. The row is a widened copy, so later
        // edits to values change data but not the batch.
        double[] d = new double[values == null ? 0 : values.length];
        for (int i = 0; i < d.length; i++) {
            d[i] = values[i];
        }
        setSize(1);
        setDatas(new double[][]{d});
        setTimeStamps(new double[]{timestamp});
        setSensorTypes(new int[]{sensorType});
    }

    public long getRawTimestamp() {
        return rawTimestamp;
    }
}
