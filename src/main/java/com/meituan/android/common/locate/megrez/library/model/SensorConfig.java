package com.meituan.android.common.locate.megrez.library.model;

import android.hardware.Sensor;

/**
 * 传感器配置信息
 */
public class SensorConfig {

    /**
     * 数据采样间隔,微秒
     */
    public int interval;

    /**
     * 采样频率
     */
    public long sample;

    /**
     * 供应商
     */
    public String vendor;

    /**
     * 名称
     */
    public String name;

    /**
     * 报点类型，native报点
     */
    public boolean isReportNative;

    /**
     * @param sensorSample 采样间隔  微秒
     */
    public static int getSensorSample(int sensorSample) {
        // Converts a period in microseconds to a rate in Hz, truncated. For example, 20000 µs
        // gives 50 and 30000 µs gives 33. A period of 0 gives Infinity, which casts to
        // Integer.MAX_VALUE.
        double sensorInterval = (float) sensorSample / 1E06;
        return (int)(1.0 / sensorInterval);
    }


    /**
     * sensor must be non-null, since its vendor and name are read here.
     */
    public SensorConfig(int sensorSamplingPeriodUs, Sensor sensor, boolean isReportNative) {
        this.interval = sensorSamplingPeriodUs;
        this.sample = getSensorSample(sensorSamplingPeriodUs);
        this.vendor = sensor.getVendor();
        this.name = sensor.getName();
        this.isReportNative = isReportNative;
    }
}
