package com.meituan.android.common.locate.megrez.library.gps.algo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * All state is static and shared by every caller in the process.
 */
public class GNSSModelApply {

    /**
     * Stays -1 and 0 until GNSSOrInertialSwitch first runs.
     */
    public static double sModelValue = -1;
    public static long sModelTime = 0;

    /**
     * 惯性切换参数0.5680536  定义惯性切换阈值
     */
    public static final double SWITCH_PARAMETER_PDR = 0.5680536;

    /**
     * 惯性切换参数0.4  定义机车运动时的惯性切换阈值
     */
    public static final double SWITCH_PARAMETER_VEHICLE = 0.4;

    /**
     * GNSS定义的输出标识
     */
    public static final int GNSS_LOCATION = 0;   //gnss定位结果
    public static final int INERTIAL_LOCATION = 1;//惯性定位结果

    public final static int GNSS_QUALITY_GOOD = 163;
    public final static int GNSS_QUALITY_NORMAL = 162;
    public final static int GNSS_QUALITY_POOR = 161;


    public static GNSSModelValue getModelValue() {
        return new GNSSModelValue(sModelTime, sModelValue);
    }

    public static long lastMotionTypeJudeTime = 0;
    public static int lastMotionType = 0;
    /**
     * 定义机车运动时的速度阈值
     */
    public static final double MOTION_TYPE_SPEED_LIMIT = 8; // 8 m/s

    /**
     *定义外部传入的GPS速度时间长度。 此时间内的GPS速度被记录和下次惯性定位进行比对
     * 根据定位时间戳长度判断是否在缓冲队列中
     */
    public static final long GPSSPEED_TIMEDELT_LIMIT = 15 * 1000L; //15 s

    /**
     * Pruning stops at the first fresh entry, so only leading stale entries are removed, which
     * assumes entries arrive in time order.
     */
    public static List<GNSSSpeedInfo> gps_speed = null;

    public static boolean isVehicle(final GNSSSpeedInfo preGpsSpeed
            , final double preGPSModelValue) {
        long currentTime = System.currentTimeMillis();
        if (gps_speed == null) {
            gps_speed = new ArrayList<GNSSSpeedInfo>();
        }
        Iterator<GNSSSpeedInfo> it = gps_speed.iterator();
        while(it.hasNext()) {
            GNSSSpeedInfo gnssSpeedInfo = it.next();
            if(currentTime - gnssSpeedInfo.getTimestamp() > GPSSPEED_TIMEDELT_LIMIT) {
                it.remove();
            } else {
                break;
            }
        }

        if (preGpsSpeed != null) {
            // A speed is kept only if it is at most 15 s old and its model score is at least 0.4.
            if ((currentTime - preGpsSpeed.getTimestamp() <= GPSSPEED_TIMEDELT_LIMIT)
                    && (preGPSModelValue >= SWITCH_PARAMETER_VEHICLE)) {
                //在限定时间内，再根据前次输出GPS模型评估值
                gps_speed.add(preGpsSpeed);
            }
        }

        // An empty list starts at -1 and stays negative. A non-empty list gives the mean speed.
        double total = gps_speed.isEmpty() ? -1.0 : 0.0;
        for (GNSSSpeedInfo info: gps_speed) {
            total += info.getGpsspeed() / gps_speed.size();
        }
        if (total >= 0.0) {
            lastMotionTypeJudeTime = currentTime;
            if (total >= MOTION_TYPE_SPEED_LIMIT) {
                lastMotionType = GNSSModelApply.INERTIAL_LOCATION;
                return true;
            } else {
                lastMotionType = GNSSModelApply.GNSS_LOCATION;
                return false;
            }
        } else {
            // Vehicle mode persists while calls keep coming within 15 s of each other, because
            // each call refreshes the timestamp.
            if (lastMotionType == GNSSModelApply.INERTIAL_LOCATION) {
                if (currentTime - lastMotionTypeJudeTime <= GPSSPEED_TIMEDELT_LIMIT) {
                    lastMotionTypeJudeTime = currentTime;
                    return true;
                }
            }
            lastMotionTypeJudeTime = currentTime;
            lastMotionType = GNSSModelApply.GNSS_LOCATION;
            return false;
        }
    }

    /**
     * GNSS模型切换函数 用于判断GNSS还是惯性定位输出
     *
     * @param gpsSpeedInfo 切换GNSS 或者PDR 前一刻GPS的速度
     */
    public static int GNSSOrInertialSwitch(final double mAvgSnr
            , final int mSnrThan25Cnt
            , final GNSSSpeedInfo gpsSpeedInfo) {
        boolean useGnss = true;
        // Stored for getModelValue before the threshold is checked.
        double preGNSSModelValue = GNSSModel.getModelValue(mAvgSnr, mSnrThan25Cnt);
        sModelTime = System.currentTimeMillis();
        sModelValue = preGNSSModelValue;

        // The threshold is 0.4 in a vehicle and 0.5680536 otherwise. A score of 0.475 selects GNSS
        // only in a vehicle.
        if (preGNSSModelValue >= geThreshold(gpsSpeedInfo, preGNSSModelValue)) {
            useGnss = true;
        } else {
            useGnss = false;
        }
        if (useGnss) return GNSS_LOCATION;
        return INERTIAL_LOCATION;
    }

    public static int GNSSQuality(final double avgSnr
            , final int snrThan25Cnt) {
        double gnss_model_value = GNSSModel.getModelValue(avgSnr,snrThan25Cnt);
        // Above 0.6 is good, above 0.3 is normal, anything else is poor.
        if (gnss_model_value > 0.6) {
            return GNSS_QUALITY_GOOD;
        } else if (gnss_model_value > 0.3) {
            return GNSS_QUALITY_NORMAL;
        }
        return GNSS_QUALITY_POOR;
    }

    public static double geThreshold(final GNSSSpeedInfo gpsSpeedInfo
            , final double preGNSSModelValue) {
        // This call also updates gps_speed and the motion state.
        if (isVehicle(gpsSpeedInfo, preGNSSModelValue)) return SWITCH_PARAMETER_VEHICLE;
        return SWITCH_PARAMETER_PDR;
    }

    public static class GNSSModelValue {
        public long time;
        public double value;

        public GNSSModelValue(long time, double value) {
            this.time = time;
            this.value = value;
        }
    }
}
