package com.meituan.mars.android.collector.locator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.meituan.mars.android.collector.CollectorContext;
import com.meituan.mars.android.collector.locator.megrez.MegrezLocator;
import com.meituan.mars.android.collector.utils.LogUtils;
import com.meituan.mars.android.libmain.megrez.MegrezManager;
import com.meituan.mars.android.libmain.updater.ConfigCenter;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * GPS定位 -> 惯导定位
 */
public class InertialLocator extends LocatorBase {
    /**
     * 惯导最长持续时间（毫秒）
     */
    public long inertialDuration = 5 * 60 * 1000L;
    public LocationManager locationManager;
    public boolean lastUseGps = false;
    public long lastGpsTime = 0;
    public Location lastGpsLocation;
    public FixIntervalTracker fixIntervals = new FixIntervalTracker();
    public AccuracyHistory accuracyHistory = new AccuracyHistory();
    public Location validStartLocation;
    public boolean inertialRunning = false;
    @SuppressLint("HandlerLeak")
    public Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                stopInertial("TimeOut");
                LogUtils.d("InertialLocator end collect because timeout");
            }
        }
    };
    public InertialCore inertialCore;
    public boolean useMegrez;

    public InertialLocator(Context context) {
        locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // When disabled, inertialCore stays null and isAvailable() is false, so onStart and onStop
        // do nothing.
        useMegrez = MegrezManager.isEnabled();
        LogUtils.d("InertialLocator isUseMegrezModule:" + useMegrez);
        if (!useMegrez) {
            LogUtils.d("InertialLocator megrez module not ready");
            return;
        }
        inertialCore = new MegrezLocator(context, this);
        inertialCore.setCallback(inertialCallback);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onStop() {
        if (!isAvailable()) {
            LogUtils.d("InertialLocator megrez not ready,not onStop");
            return;
        }

        // Each teardown step has its own try, so one failure does not skip the rest.
        resetState();
        try {
            locationManager.removeUpdates(passiveLocationListener);
        } catch (Throwable t) {
            LogUtils.log(InertialLocator.class, t);
        }
        try {
            locationManager.removeGpsStatusListener(gpsStatusListener);
        } catch (Throwable t) {
            LogUtils.log(InertialLocator.class, t);
        }
        try {
            if (inertialCore != null) {
                inertialCore.stop("DefaultCondition");
            }
        } catch (Throwable t) {
            LogUtils.log(InertialLocator.class, t);
        }
        LogUtils.d("InertialLocator  onStop");
    }

    public final void loadInertialDuration() {
        long timeDuration = 0L;
        try {
            SharedPreferences preferences =
                    ConfigCenter.getConfigPreferences(CollectorContext.getContext());
            if (preferences == null) {
                return;
            }
            timeDuration
                    = preferences.getLong("coll_inert_duration", 0);
        } catch (Throwable e) {
            LogUtils.log(InertialLocator.class, e);
        }

        // A missing key reads as 0. Any value of 1 or less, or a read failure, falls back to
        // 300000 ms (five minutes). A null preferences object returns early and keeps the current
        // duration.
        if (timeDuration <= 1) {
            inertialDuration = 300000L;
        } else {
            inertialDuration = timeDuration;
        }
    }

    @SuppressLint("MissingPermission")
    public final void registerListeners() {
        try {
            // Passive updates arrive only while another client drives a provider. They are
            // requested at most once per 1000 ms with no distance filter.
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 1000, 0,
                    passiveLocationListener);
        } catch (Throwable t) {
            LogUtils.log(InertialLocator.class, t);
        }

        try {
            locationManager.addGpsStatusListener(gpsStatusListener);
        } catch (Throwable e) {
            LogUtils.log(InertialLocator.class, e);
        }
    }

    @Override
    public boolean isAvailable() {
        return useMegrez && inertialCore != null;
    }

    public void resetState() {
        validStartLocation = null;
        lastGpsTime = 0;
        lastGpsLocation = null;
        fixIntervals.clear();
        accuracyHistory.clear();
    }

    public InertialCore.LocationCallback inertialCallback = new InertialCore.LocationCallback() {
        @Override
        public void onLocationGot(Location location) {
            // Locations without extras are dropped, since the tags below are written into that
            // bundle.
            if (location.getExtras() == null) {
                return;
            }
            location.getExtras().putInt("step", 5);
            location.getExtras().putInt("type", 4);
            LogUtils.d("InertialLocator inert msg got");
            onInertialLocation(location);
        }
    };

    public LocationListener passiveLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location == null) {
                return;
            }
            // Only GPS-provider fixes are used, because the passive provider also delivers other
            // providers' fixes.
            if (!LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
                return;
            }

            lastGpsLocation = location;
            // Uses the monotonic clock, so interval checks are unaffected by wall-clock changes.
            lastGpsTime = SystemClock.elapsedRealtime();
            if (isValidLocation(location)) {
                LogUtils.d("InertialLocator record valid start location");
                validStartLocation = location;
            } else {
                LogUtils.d("InertialLocator not a valid location,not record");
            }

            LogUtils.d("InertialLocator MegrezManagerBridge.onPassiveGpsGot");
            MegrezManager.onPassiveGps(location);
            // Fix intervals use the receive time, not the location's own timestamp.
            fixIntervals.addFixTime(SystemClock.elapsedRealtime());
            accuracyHistory.addAccuracy(location);

            if (LogUtils.isLogEnabled()) {
                LogUtils.d("InertialLocator onLocationChanged got passiveGPS");
                String msg = "";
                msg += "lat:" + location.getLatitude();
                msg += "lng:" + location.getLongitude();
                msg += "bearing:" + (location.hasBearing() ? location.getBearing() : 0.0f);
                msg += "accuracy:" + (location.hasAccuracy() ? location.getAccuracy() : 0.0f);
                LogUtils.d("InertialLocator onLocationChanged " + msg);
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

    public GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {
        public int goodSnrCount = 0;
        public int fixCount = 0;

        @SuppressLint("MissingPermission")
        public final void updateSatelliteCounts() {
            try {
                GpsStatus gpsStatus =
                        locationManager.getGpsStatus(null);
                if (gpsStatus == null) {
                    return;
                }
                Iterator<GpsSatellite> satellites = gpsStatus.getSatellites().iterator();
                if (satellites == null) {
                    return;
                }
                int gbCount = 0;
                int snrCount = 0;
                try {
                    while (satellites.hasNext()) {
                        GpsSatellite gpsSatellite = satellites.next();
                        // A null entry abandons this update and leaves the previous counts in
                        // place.
                        if (gpsSatellite == null) {
                            return;
                        }

                        if (gpsSatellite.usedInFix()) {
                            gbCount++;
                        }
                        if (gpsSatellite.getSnr() > 25) {
                            snrCount++;
                        }
                    }
                } catch (Throwable t) {
                    // 遍历中断时保留已统计的数量
                }

                goodSnrCount = snrCount;
                fixCount = gbCount;
            } catch (Throwable e) {
                LogUtils.d("InertialLocator LocationManager getGpsStatus EXCEPTION");
            }
        }

        @Override
        public void onGpsStatusChanged(int event) {
            try {
                switch (event) {
                    case GpsStatus.GPS_EVENT_STARTED:
                        LogUtils.d("InertialLocator  gps event started");
                        break;

                    case GpsStatus.GPS_EVENT_STOPPED:
                        LogUtils.d("InertialLocator  gps event stopped");
                        boolean gpsEnable = false;
                        try {
                            gpsEnable = locationManager.isProviderEnabled(
                                    LocationManager.GPS_PROVIDER);
                        } catch (Exception e) {
                            LogUtils.log(getClass(), e);
                        }

                        // A provider that merely stopped but is still enabled keeps the collected
                        // state. Only a disabled switch wipes it along with the satellite counts.
                        if (!gpsEnable) {
                            resetState();
                            lastUseGps = false;
                            fixCount = 0;
                            goodSnrCount = 0;
                            LogUtils.d("InertialLocator  gps switch closed");
                        }

                        break;

                    case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                        updateSatelliteCounts();
                        LogUtils.d("InertialLocator  got satellite status,Gps Satellite Fix Count:"
                                + fixCount);
                        /**
                         * GPS 是否可用的综合判定
                         */
                        boolean isGpsFixNumOk = fixCount >= 4;
                        // GPS is usable only with at least four satellites in the fix and at least
                        // four with SNR above 25.
                        boolean isGpsGoodSnrCountOK = goodSnrCount >= 4;
                        boolean isNowUseGPS;
                        boolean isLastGpsAccuracyOK = true;
                        if (lastGpsLocation != null && lastGpsLocation.hasAccuracy()) {
                            // With no last fix, or no accuracy on it, this check passes.
                            isLastGpsAccuracyOK =
                                    lastGpsLocation.getAccuracy() <= 35 || accuracyHistory.isBestAccuracy(lastGpsLocation.getAccuracy());
                        }

                        /**
                         * 距上次GPS超过两倍平均间隔，判定GPS间隔异常
                         */
                        boolean isGpsIntervalOK = true;
                        if (lastGpsTime != 0) {
                            long gpsTick = 1000;
                            if (fixIntervals.isReady()) {
                                gpsTick = fixIntervals.getAverageInterval();
                            }
                            LogUtils.d(
                                    "InertialLocator gps limit interval time:" + gpsTick);
                            // GPS counts as lost once the gap since the last fix reaches twice the
                            // tick. A 1233 ms average gives a 2466 ms limit, and fewer than three
                            // fixes give a 2000 ms limit.
                            isGpsIntervalOK =
                                    SystemClock.elapsedRealtime()
                                            - lastGpsTime < gpsTick * 2;
                        }

                        isNowUseGPS =
                                isGpsFixNumOk && isGpsGoodSnrCountOK && isGpsIntervalOK
                                        && isLastGpsAccuracyOK;
                        if (LogUtils.isLogEnabled()) {
                            LogUtils.d("InertialLocator gps time gap:"
                                    + (SystemClock.elapsedRealtime() - lastGpsTime));
                            LogUtils.d("InertialLocator isGpsFixNumOK:" + isGpsFixNumOk);
                            LogUtils.d("InertialLocator isGpsGoodSnrCountOK:"
                                    + isGpsGoodSnrCountOK);
                            LogUtils.d("InertialLocator isGpsIntervalOK:" + isGpsIntervalOK);
                            LogUtils.d("InertialLocator isLastGpsAccuracyOK:"
                                    + isLastGpsAccuracyOK);
                            LogUtils.d("InertialLocator isNowUseGPS:" + isNowUseGPS);
                            LogUtils.d("InertialLocator isLastTimeUseGPS:" + lastUseGps);
                        }

                        /**
                         * 开始启动惯导：之前是GPS做定位主力，存在丢失了，但是没有调用惯导功能
                         */
                        if (!inertialRunning && lastUseGps && !isNowUseGPS) {
                            LogUtils.d("InertialLocator  startInertial invoke because no gps");
                            startInertial();
                        }
                        /**
                         * 惯导定位结束:
                         * 惯导期间，GPS信号变好
                         */
                        else if (inertialRunning && !lastUseGps && isNowUseGPS) {
                            LogUtils.d("InertialLocator  stop the InertialManager because got gps again");
                            stopInertial("GpsNotLost");
                        }
                        // Updated on every satellite status event, so the next event compares
                        // against this result.
                        lastUseGps = isNowUseGPS;
                        break;
                }
            } catch (Throwable t) {
                LogUtils.log(getClass(), t);
            }
        }
    };

    /**
     * A fix exactly on the equator or the prime meridian is rejected, and a fix without bearing
     * never qualifies as a start location.
     */
    public boolean isValidLocation(Location location) {
        return location != null && location.getLatitude() != 0.0d
                && location.getLongitude() != 0.0d
                && location.hasBearing();
    }

    public void startInertial() {
        if (!isValidLocation(validStartLocation)) {
            LogUtils.d("InertialLocator no valid start loc,no startInertial.");
            return;
        }
        // Compares wall-clock time with the fix's UTC time, and refuses a start location older
        // than 30 s.
        if (System.currentTimeMillis() - validStartLocation.getTime() > 30000) {
            LogUtils.d("InertialLocator gps startloc timeout,no startInertial.");
            return;
        }

        boolean isStartOK = false;
        try {
            if (inertialCore != null) {
                isStartOK = inertialCore.start(validStartLocation);
            }
        } catch (Throwable t) {
            LogUtils.log(InertialLocator.class, t);
        }

        // A failed or thrown start still runs stopInertial, so the core and the state are reset.
        if (!isStartOK) {
            LogUtils.d("InertialLocator stop inertial because not start ok");
            stopInertial("DefaultCondition");
            return;
        }
        inertialRunning = true;
        // Message 1 is the timeout handled above, and it ends the session after inertialDuration
        // ms.
        timeoutHandler.sendEmptyMessageDelayed(1, inertialDuration);
        LogUtils.d("InertialLocator startInertial OK"
                + "startLocation:" + validStartLocation.getLatitude() + ","
                + validStartLocation.getLongitude()
                + "hasBearing:" + validStartLocation.hasBearing());
    }

    public void stopInertial(String condition) {
        inertialRunning = false;
        // Removing the pending timeout keeps an earlier session's message from stopping a later
        // one.
        timeoutHandler.removeMessages(1);
        /**
         * 关闭惯导
         */
        try {
            // Clears the start location, so the next session needs a fresh valid GPS fix with
            // bearing.
            resetState();
            if (inertialCore != null) {
                inertialCore.stop(condition);
            }
        } catch (Throwable t) {
            LogUtils.log(InertialLocator.class, t);
        }
    }

    @Override
    public int onStart() {
        if (!isAvailable()) {
            LogUtils.d("InertialLocator megrez not ready,not onStart");
            return 4;
        }

        // Also refuses to start when the core reports itself unavailable.
        if (inertialCore != null && !inertialCore.isAvailable()) {
            LogUtils.d("InertialLocator lack of core sensor,"
                    + "so not start the inertialLocator");
            return 4;
        }

        loadInertialDuration();
        // Session flags are cleared before the listeners are registered, so the first status event
        // starts from GPS not in use.
        lastUseGps = false;
        inertialRunning = false;
        LogUtils.d("InertialLocator  onStart");

        registerListeners();
        // Every path returns 4.
        return 4;
    }

    /**
     * GPS FIX 时间间隔评估器
     */
    public static class FixIntervalTracker {
        public LinkedList<Long> fixTimes = new LinkedList<>();

        public FixIntervalTracker() {
        }

        public void addFixTime(long fixTime) {
            // Removing before adding keeps at most six fix times, so the average spans up to five
            // intervals.
            if (fixTimes.size() > 5) {
                fixTimes.removeFirst();
            }
            fixTimes.addLast(fixTime);
        }

        public boolean isReady() {
            // Three fix times give two intervals, the fewest used for an average.
            return fixTimes.size() >= 3;
        }

        public void clear() {
            fixTimes.clear();
        }

        /**
         * Mean gap between consecutive fixes, floored at 1000 ms. For example, times 0, 1200, 2500
         * and 3700 give 3700 / 3 = 1233 ms. With fewer than three samples it returns 1500.
         */
        public long getAverageInterval() {
            if (fixTimes.size() < 3) {
                return 1500;
            }

            long totalAvg = 0;

            for (int i = 1; i < fixTimes.size(); i++) {
                totalAvg += fixTimes.get(i) - fixTimes.get(i - 1);
            }
            totalAvg /= (fixTimes.size() - 1);
            LogUtils.d("InertialLocator totalAvg:" + totalAvg + " size:" + fixTimes.size());
            return totalAvg <= 1000 ? 1000 : totalAvg;
        }
    }

    /**
     * GPS FIX 精度评估器
     */
    public static class AccuracyHistory {
        /**
         * Recent fix accuracies in metres, oldest first, capped at six like the fix times.
         */
        public LinkedList<Float> accuracies = new LinkedList<>();

        public AccuracyHistory() {
        }

        public void addAccuracy(Location location) {
            if (location == null) {
                return;
            }
            if (!location.hasAccuracy()) {
                return;
            }

            if (accuracies.size() > 5) {
                accuracies.removeFirst();
            }
            accuracies.addLast(location.getAccuracy());
        }

        /**
         * True when no stored accuracy is smaller than newAccuracy. An empty history always yields
         * true.
         */
        public boolean isBestAccuracy(float newAccuracy) {
            for (float accuracy : accuracies) {
                if (newAccuracy > accuracy) {
                    return false;
                }
            }
            return true;
        }

        public void clear() {
            accuracies.clear();
        }
    }
}
