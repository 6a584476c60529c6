package com.meituan.android.common.locate.megrez.library.model;

/**
 * A batch of sensor samples. size is only set through the setter, and nothing here keeps it equal
 * to the array lengths.
 */
public class RotatedSensorData {
    public int size;
    public double[][] datas;
    public double[] timeStamps;
    public int[] sensorTypes;

    /**
     * These are local codes 0..3. They are not the android.hardware.Sensor TYPE_ constants.
     */
    public static final int SENSOR_TYPE_ACCELERATION = 0;
    public static final int SENSOR_TYPE_MAGNETIC = 1;
    public static final int SENSOR_TYPE_GYROSCOPE = 2;
    public static final int SENSOR_TYPE_BAROMETER = 3;


    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public double[][] getDatas() {
        return datas;
    }

    public void setDatas(double[][] m_datas) {
        this.datas = m_datas;
    }

    public double[] getTimeStamps() {
        return timeStamps;
    }

    public void setTimeStamps(double[] timeStamps) {
        this.timeStamps = timeStamps;
    }

    public int[] getSensorTypes() {
        return sensorTypes;
    }

    public void setSensorTypes(int[] sensorTypes) {
        this.sensorTypes = sensorTypes;
    }


}
