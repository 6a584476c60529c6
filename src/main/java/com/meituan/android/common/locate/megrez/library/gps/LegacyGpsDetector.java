package com.meituan.android.common.locate.megrez.library.gps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;
import com.meituan.android.common.locate.megrez.library.utils.Utils;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Detects GPS got and lost from the passive location stream plus satellite status, listening from
 * construction onward on the given looper.
 */
public class LegacyGpsDetector extends AbsGpsDetector {

    public static final String TAG = "LegacyGpsDetector ";

    /**
     * This field hides the base class's mLastGpsLocation; the base one is filled only through
     * notifyNewGPSLocationGot.
     */
    public Location mLastGpsLocation;

    /**
     * elapsedRealtime of the latest GPS fix; 0 means none yet, or none since the GPS switch was
     * turned off.
     */
    public long mLastReceiveGpsLocationTime = 0;
    public TimeIntervalEstimater mPassiveGPSGapTimeEstimater = new TimeIntervalEstimater();
    public GpsLocCache mGpsLocCache = new GpsLocCache();

    public LocationManager mLocationManager;
    public Looper looper;

    public LegacyGpsDetector(Context context, Looper looper) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.looper = looper;
        // Registration failures are only logged; the detector then reports no events.
        registerGPS();
    }

    @SuppressLint("MissingPermission")
    public LocationListener mPassiveGPSListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location == null) {
                return;
            }
            // The passive provider delivers fixes from every provider any app requested, so only
            // GPS fixes are kept.
            if (!LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
                return;
            }
            //无论定位点的精度的大小，都更新mLastGpsLocation
            mLastGpsLocation = location;
            mLastReceiveGpsLocationTime = SystemClock.elapsedRealtime();
            if (Utils.isValidInertStartLocation(location)) {
                MegrezLogUtils.d(TAG + "record valid start location");
            } else {
                MegrezLogUtils.d(TAG + "not a valid location,not record");
            }
            // 记录时间间隔
            mPassiveGPSGapTimeEstimater.putTime(SystemClock.elapsedRealtime());
            // 记录精度
            mGpsLocCache.putLoc(location);
            notifyNewGPSLocationGot(location);
            if (MegrezLogUtils.isLogEnable()) {
                MegrezLogUtils.d(TAG + "onLocationChanged got passiveGPS");
                MegrezLogUtils.d(TAG + "onLocationChanged "
                        + ("lat:" + location.getLatitude())
                        + ("lng:" + location.getLongitude())
                        + ("bearing:" + (location.hasBearing() ? location.getBearing() : 0f))
                        + ("accuracy:" + (location.hasAccuracy() ? location.getAccuracy() : 0f)));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    @Override
    public String getTags() {
        return TAG;
    }

    @SuppressLint("MissingPermission")
    public GpsStatus.Listener mGpsStatusListener = new GpsStatus.Listener() {
        /*****************************Gps 状态降级********************************/
        public static final int MAX_LOST_GPS_ACCURACY_LIMIT = 35;//米
        public boolean isNowUseGPS = false;
        public boolean isLastTimeUseGPS = false;
        public boolean isGpsInLosingStatus = true;
        public int mGpsGoodSNRCount = 0;//Gps信号质量好的卫星个数
        public int mGpsFixedCount = 0;//参与定位的卫星个数
        public int mGpsViewedCount = 0;

        @Override
        public void onGpsStatusChanged(int event) {
            try {
                switch (event) {
                    // Each status update recomputes usability: at least 4 satellites in the fix,
                    // at least 4 with SNR above 25, a recent fix, and acceptable accuracy.
                    // Accuracy is bad only when the latest fix is over 35 m and no better than
                    // every cached value, e.g. 40 m against a cache of 12, 20 and 40.
                    case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                        //更新卫星信息
                        updateSatelliteInfo();
                        //获取参与定位的卫星个数
                        boolean fixedSatelliteEnough = mGpsFixedCount >= 4 ? true : false;
                        //获取gps信号强的卫星个数
                        boolean goodSnrEnough = mGpsGoodSNRCount >= 4 ? true : false;

                        //获取gps定位点的精度
                        boolean accuracyEnough =
                                (mLastGpsLocation != null
                                        && mLastGpsLocation.hasAccuracy()
                                        && mLastGpsLocation.getAccuracy() > MAX_LOST_GPS_ACCURACY_LIMIT
                                        && mGpsLocCache.isMaxAccuracyNum(mLastGpsLocation.getAccuracy())) ? false : true;

                        //最后一个GPS定位点出现的时间
                        boolean isReceiveGPS = true;
                        // Before any fix, GPS counts as received. Otherwise the window is twice
                        // the average gap, e.g. gaps averaging 1200 ms give 2400 ms; with fewer
                        // than 3 samples, 1000 ms is used, giving 2000 ms.
                        if (mLastReceiveGpsLocationTime != 0) {

                            long estimateGPSTimeInterval = 1000;
                            if (mPassiveGPSGapTimeEstimater.isValid()) {
                                estimateGPSTimeInterval = mPassiveGPSGapTimeEstimater.getAvgTimeInterval();
                            }
                            //两个间隔时间内都没有收到gps定位点，则认为没有收到gps
                            if (SystemClock.elapsedRealtime() - mLastReceiveGpsLocationTime < estimateGPSTimeInterval * 2) {
                                isReceiveGPS = true;
                            } else {
                                isReceiveGPS = false;
                            }
                        }
                        // isGpsInLosingStatus starts true, so the first usable update sends "got";
                        // after that, got and lost strictly alternate, each sent once per
                        // transition.
                        isNowUseGPS = fixedSatelliteEnough && goodSnrEnough && isReceiveGPS && accuracyEnough;

                        MegrezLogUtils.isLogEnable();

                        //上一时间不能使用gps且目前能使用，通知获得gps信号
                        if (isGpsInLosingStatus && !isLastTimeUseGPS && isNowUseGPS) {
                            notifyGpsSignalGot();
                            //获取到了信号，说明可以用来校准了
                            isGpsInLosingStatus = false;
                        }
                        //上一时间能使用gps且目前不能使用，通知gps信号丢失
                        else if (!isGpsInLosingStatus && isLastTimeUseGPS && !isNowUseGPS) {
                            notifyGpsSignalLost();
                            //正在进行gps丢失降级
                            isGpsInLosingStatus = true;
                        }
                        isLastTimeUseGPS = isNowUseGPS;
                        MegrezLogUtils.d(TAG + "after sync,isNowUseGPS:" + isNowUseGPS + " isLastTime:" + isLastTimeUseGPS);
                        break;

                    case GpsStatus.GPS_EVENT_STOPPED:
                        MegrezLogUtils.d(TAG + " gps event stopped");
                        boolean gpsSwithOn = false;
                        try {
                            gpsSwithOn = mLocationManager
                                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
                        } catch (Exception e) {
                        }
                        // If the switch check throws, GPS is treated as off. Only a disabled
                        // switch clears fix history and counts, and sends "lost" if "got" was
                        // the last one sent.
                        if (!gpsSwithOn) {//GPS SWITCH 被关了
                            resetGpsInfo();
                            if (!isGpsInLosingStatus) {
                                notifyGpsSignalLost();
                                isGpsInLosingStatus = true;
                            }
                            isLastTimeUseGPS = false;
                            mGpsFixedCount = 0;
                            mGpsGoodSNRCount = 0;
                            mGpsViewedCount = 0;
                            MegrezLogUtils.d(TAG + " gps switch closed");
                        }
                        break;
                    case GpsStatus.GPS_EVENT_STARTED:
                        MegrezLogUtils.d(TAG + " gps event started");
                        break;
                }
            } catch (Throwable throwable) {
                MegrezLogUtils.log(throwable);
            }
        }

        @SuppressLint("MissingPermission")
        private void updateSatelliteInfo() {
            try {
                int fixCount = 0;
                int viewCount = 0;
                int goodSnrCount = 0;
                GpsStatus gpsStatus = mLocationManager.getGpsStatus(null);
                if (gpsStatus == null) {
                    return;
                }
                Iterator<GpsSatellite> it = gpsStatus.getSatellites().iterator();
                if (it == null) {
                    return;
                }
                try {
                    while (it.hasNext()) {
                        GpsSatellite sgs = it.next();
                        // A null satellite ends the update early, leaving the previous counts in
                        // place.
                        if (sgs == null) {
                            return;
                        }
                        fixCount += sgs.usedInFix() ? 1 : 0;
                        viewCount++;
                        float snr = sgs.getSnr();
                        if (snr > 25) {
                            goodSnrCount++;
                        }
                    }
                } catch (Throwable e) {
                }
                // Counts gathered before an iteration error are still stored.
                this.mGpsViewedCount = viewCount;
                this.mGpsGoodSNRCount = goodSnrCount;
                //可用的卫星数
                this.mGpsFixedCount = fixCount;
            } catch (Throwable e) {
                MegrezLogUtils.log(e);
            }
        }

        // Time 0 makes later status updates count GPS as received until a new fix arrives; gap and
        // accuracy estimates start over.
        public void resetGpsInfo() {
            mLastReceiveGpsLocationTime = 0;
            mLastGpsLocation = null;
            mPassiveGPSGapTimeEstimater.reset();
            mGpsLocCache.reset();
        }
    };

    @SuppressLint("MissingPermission")
    private void registerGPS() {
        try {
            // A passive request with zero time and distance receives every fix other requests
            // produce, without starting GPS itself.
            mLocationManager.requestLocationUpdates(
                    LocationManager.PASSIVE_PROVIDER, 0, 0,
                    mPassiveGPSListener, looper);
            mLocationManager
                    .addGpsStatusListener(mGpsStatusListener);
        } catch (Throwable e) {
            MegrezLogUtils.d(e.getMessage());
        }
    }

    @SuppressLint("MissingPermission")
    private void unreigsterGps() {
        try {
            mLocationManager.removeUpdates(mPassiveGPSListener);
            mLocationManager.removeGpsStatusListener(mGpsStatusListener);
        } catch (Throwable e) {
            MegrezLogUtils.d(e.getMessage());
        }
    }

    /**
     * Averages recent passive GPS gaps, because passive fixes arrive at irregular intervals.
     */
    public static class TimeIntervalEstimater {
        //队列超过5个值时移除最旧的值
        public static final int MAX_VALUE = 5;
        //默认的gps监听时间
        public static final long DEFAULT_GPS_TIME_INTERVAL = 1500;
        //计算前，至少应该有3个gps时间
        public static final int NUMBER_VALID_TO_ESTIMATE = 3;
        // 因为这里采用的是passivegps，其返回的时间间隔大小是不定的，所以
        // 采用最近几个时间的平均值，以更好的表达时间间隔
        public LinkedList<Long> mTimeQueue = new LinkedList<Long>();

        /**
         * Only the enclosing detector creates instances.
         */
        private TimeIntervalEstimater() {
        }

        /**
         * 若当前取的值少于3个，则返回1500
         *
         * @return 时间内平均值
         */
        public long getAvgTimeInterval() {
            if (mTimeQueue.size() < NUMBER_VALID_TO_ESTIMATE) {
                return DEFAULT_GPS_TIME_INTERVAL;
            }
            long temp = 0;
            // Mean of consecutive gaps: times 0, 900 and 2100 give (900 + 1200) / 2 = 1050 ms.
            // Results at or below 1000 are raised to 1000.
            for (int i = 1; i < mTimeQueue.size(); i++) {
                temp += mTimeQueue.get(i) - mTimeQueue.get(i - 1);
            }
            temp /= mTimeQueue.size() - 1;
            MegrezLogUtils.d(TAG + "totalAvg:" + temp + " size:" + mTimeQueue.size());
            if (temp <= 1000) {//怕太小，不正确
                temp = 1000;
            }
            return temp;

        }

        public boolean isValid() {
            return mTimeQueue.size() >= NUMBER_VALID_TO_ESTIMATE;
        }

        public void putTime(long time) {
            // The check runs before adding, so the queue holds up to MAX_VALUE + 1 = 6 times, i.e.
            // 5 gaps.
            if (mTimeQueue.size() > MAX_VALUE) {
                mTimeQueue.removeFirst();
            }
            mTimeQueue.addLast(time);
        }

        public void reset() {
            mTimeQueue.clear();
        }
    }

    /**
     * Recent fix accuracies in metres; a larger value is a worse fix.
     */
    public static class GpsLocCache {
        public static final int MAX_VALUE = 5;
        public LinkedList<Float> mQueue = new LinkedList<Float>();

        private GpsLocCache() {
        }

        /**
         * 判断传入的精度是否不小于queue中的所有元素
         *
         * @param accuracy 精度
         * @return 是否为最大值
         */
        public boolean isMaxAccuracyNum(float accuracy) {
            // An empty queue returns true, and ties count as the maximum.
            for (float curAccuracy : mQueue) {
                if (accuracy < curAccuracy) {
                    return false;
                }
            }
            return true;
        }

        public void putLoc(Location loc) {
            if (loc == null) {
                return;
            }
            if (!loc.hasAccuracy()) {
                return;
            }
            // Same bound as the time queue, so at most 6 accuracies are held. Fixes without
            // accuracy are skipped.
            if (mQueue.size() > MAX_VALUE) {
                mQueue.removeFirst();
            }
            mQueue.addLast(loc.getAccuracy());
        }

        public void reset() {
            mQueue.clear();
        }
    }
}
