package com.meituan.mars.android.collector.provider;

public class CollectorGpsInfo {

    public double latitude;
    public double longitude;
    public double altitude; // 高度
    public float  speed;    // 速度
    public float  bearing;  // 方向
    public float  accuracy; // 精确度
    public double pdop; // PDOP（综合位置精度因子，降低这个数值将提高精度）
    public double hdop; // HDOP（水平精度指数）
    public double vdop; // VDOP（垂直精度指数）
    public long   time; // GPS时间（定位点的UTC时间）
    public int    satelliteNum; // 可见卫星的数目
    public int    usedInFixNum; // 用于定位的卫星数目

    /**
     * Set from SystemClock.elapsedRealtime() when the fix is recorded, not taken from the fix, so
     * wall-clock changes don't affect it.
     */
    public long elapsedRealtime;

    public boolean locationValid;

    public int gpsStatus; //gps状态
}
