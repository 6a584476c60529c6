package com.meituan.android.common.locate.megrez.library.gps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.meituan.android.common.locate.megrez.library.gps.algo.GNSSModelApply;
import com.meituan.android.common.locate.megrez.library.gps.algo.GNSSSpeedInfo;
import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;
import com.meituan.android.common.locate.megrez.library.utils.TimerJob;

import java.util.Iterator;

/**
 * Turns satellite status and passive fixes into GPS "got" and "lost" notifications, raised only
 * when the verdict flips.
 */
public class NewGpsDetector extends AbsGpsDetector {

    /**
     * Verdict of the previous satellite update. A notification needs this to differ from the
     * current verdict, so it fires on the transition and not on every update.
     */
    public boolean isLastTimeUseGPS = false;
    public boolean isGpsInLosingStatus = true;//开始时为丢失状态，这样如果有可用GPS会通知
    //locationMgr是其他gps检测的依托
    public LocationManager mLocationManager;

    public static final String TAG = "NewGpsDetector ";

    public NewGpsDetector(Context context, Looper looper) {
        MegrezLogUtils.d("NewGpsDetector init start");
        // With a null context every field stays null and nothing is registered.
        if (context == null) {
            return;
        }
        if (looper == null) {
            // Location and GPS-status callbacks are delivered on this looper.
            looper = Looper.getMainLooper();
        }
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The retry task started next uses mLocationManager and mGpsStatusDetector, so both are
        // set before it.
        mGpsStatusDetector = new GpsStatusChangeDetector(looper);
        startRegisterGpsOnInitTask(looper);
        MegrezLogUtils.d("NewGpsDetector init finish");
    }
    /**
     * Raised only when a registration call throws SecurityException, so callers can tell a
     * permission failure from other errors.
     */
    public static class PermissionLoseException extends Exception {
        private PermissionLoseException() {}
    }

    public GpsStatusChangeDetector mGpsStatusDetector;

    /**
     * Keeps the GPS status listener alive. It re-registers when no status callback has arrived for
     * 5 minutes, or when a passive fix arrives without one in the last 6 s.
     */
    public class GpsStatusChangeDetector {
        public GpsStatus.Listener mGpsStatusListener;

        public long mLastGpsStatusUpdateTimestamp = 0;

        public long mLastRegisterGpsTime = 0;

        @SuppressLint("MissingPermission")
        private void doRegisterGpsStatus() throws PermissionLoseException {
            try {
                mLocationManager.removeGpsStatusListener(mGpsStatusListener);
            } catch (Throwable t) {
                MegrezLogUtils.log(t);
            }
            try {
                mLocationManager.addGpsStatusListener(mGpsStatusListener);
            } catch (SecurityException se) {
                MegrezLogUtils.log(se);
                throw new PermissionLoseException();
            } catch (Throwable t) {
                MegrezLogUtils.log(t);
            }
        }

        public GpsStatusChangeDetector(Looper looper) {
            mGpsStatusListener = new GpsStatus.Listener() {
                @Override
                public void onGpsStatusChanged(int e) {
                    // Every callback counts as proof the listener is alive, and pushes the
                    // watcher's next run a full interval away.
                    mLastGpsStatusUpdateTimestamp = System.currentTimeMillis();
                    mGpsStatusListenerWatcher.startAtNextInterval();
                    try {
                        switch (e) {
                            case GpsStatus.GPS_EVENT_STARTED:
                                MegrezLogUtils.d("NewGpsDetector  gps event started");
                                break;
                            case GpsStatus.GPS_EVENT_STOPPED:
                                MegrezLogUtils.d("NewGpsDetector  gps event stopped");
                                try {
                                    boolean gpsSwitch = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                    MegrezLogUtils.d("NewGpsDetector  gps switch:" + gpsSwitch);
                                } catch (Exception ee) {
                                    MegrezLogUtils.log(ee);
                                }
                                break;
                            case GpsStatus.GPS_EVENT_FIRST_FIX:
                                MegrezLogUtils.d("NewGpsDetector  gps event first fix");
                                break;
                            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                                updateOuterSatelliteInfo();
                                break;
                        }
                    } catch (Throwable t) {
                        MegrezLogUtils.log(t);
                    }
                }
            };

            handler = new Handler(looper);

            // 300000 ms is 5 minutes, the same value the runnable checks.
            long tInterval = 300000L;

            (mGpsStatusListenerWatcher = new TimerJob()
                    .setInterval(tInterval)
                    .setRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // 5分钟内有过GPS状态回调则不重新注册
                            if (System.currentTimeMillis() - mLastGpsStatusUpdateTimestamp < 300000L) {
                                return;
                            }
                            MegrezLogUtils.d("NewGpsDetector timer invoke tryRegisterGpsStatus");
                            tryRegisterGpsStatus();
                        }
                    })).startAtNextInterval();
        }

        public TimerJob mGpsStatusListenerWatcher;
        public Handler handler;

        private void updateOuterSatelliteInfo() {
            updateSatelliteInfo();
        }

        public void notifyNewLocation(Location location) {
            // A passive fix with no status callback in the last 6 s triggers an attempt to
            // re-register the status listener.
            if (System.currentTimeMillis() - mLastGpsStatusUpdateTimestamp < 6 * 1000L) {
                return;
            }
            MegrezLogUtils.d("NewGpsDetector notifyNewLocation invoke register gps status");
            tryRegisterGpsStatus();
        }

        @SuppressLint("MissingPermission")
        public void tryRegisterGpsStatus() {
            // The watcher and the fix path share this 30 s throttle.
            if (System.currentTimeMillis() - mLastRegisterGpsTime < 30 * 1000L) {
                //别太猛，30s一个坑
                return;
            }
            // Set before the attempt, so a failed attempt also blocks retries for 30 s.
            mLastRegisterGpsTime = System.currentTimeMillis();
            try {
                doRegisterGpsStatus();
            } catch (PermissionLoseException permissionLoseException) {
                //pass
            }
            MegrezLogUtils.d("NewGpsDetector tryRegisterGpsStatus ok");
        }

    }

    @SuppressLint("MissingPermission")
    private void doRegisterGps(Looper looper) throws PermissionLoseException {
        try {
            mLocationManager.removeUpdates(mPassiveGPSListener);
        } catch (Throwable t) {
            MegrezLogUtils.log(t);
        }
        try {
            mLocationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0, mPassiveGPSListener, looper);
        } catch (SecurityException se) {
            MegrezLogUtils.log(se);
            throw new PermissionLoseException();
        } catch (Throwable t) {
            MegrezLogUtils.log(t);
        }
    }

    /**
     * Retries registration every 10 s within the limit set by setMaxRetryTime(5). Both
     * registrations are attempted on each run, even when the first one fails.
     */
    private void startRegisterGpsOnInitTask(final Looper finalLooper) {
        mGpsRegisterRetry = new TimerJob()
                .setRunnable(new Runnable() {
                    @Override
                    public void run() {
                        boolean success = true;
                        try {
                            mGpsStatusDetector.doRegisterGpsStatus();
                        } catch (PermissionLoseException e) {
                            MegrezLogUtils.d("NewGpsDetector permission error,just wait to retry");
                            success = false;
                        }
                        try {
                            doRegisterGps(finalLooper);
                            MegrezLogUtils.d("NewGpsDetector gps status register ok");
                        } catch (PermissionLoseException e) {
                            MegrezLogUtils.d("NewGpsDetector permission error,just wait to retry");
                            success = false;
                        }
                        // Stops only when neither registration threw a permission error. Other
                        // swallowed errors still count as success.
                        if (success) {
                            mGpsRegisterRetry.stop();
                            MegrezLogUtils.d("NewGpsDetector no permission error,success gps register");
                        }
                    }
                })
                .setInterval(10 * 1000L)
                .setMaxRetryTime(5 * 1L);
        mGpsRegisterRetry.start();
    }

    @SuppressLint("MissingPermission")
    private void updateSatelliteInfo() {
        try {
            GpsStatus gpsStatus = mLocationManager.getGpsStatus(null);
            if (gpsStatus == null) {
                return;
            }
            Iterator<GpsSatellite> iterator = gpsStatus.getSatellites().iterator();
            if (iterator == null) {
                return;
            }
            int count = 0;
            int total = 0;
            int snrCount = 0;
            while (iterator.hasNext()) {
                GpsSatellite satellite = iterator.next();
                // One null satellite abandons the whole update, so no flags change.
                if (satellite == null) {
                    return;
                }
                count ++;
                float snr = satellite.getSnr();
                if (snr > 25) {
                    snrCount ++;
                }
                // The int cast drops fractions at each step. For 30.5, 20.2 and 10.0: total 30,
                // then 50, then 60; avg 60/3 = 20, with 1 good satellite.
                total = (int) (total + snr);
            }
            // With no satellites the average is 0.
            int avgSnr = (count == 0 ? 0 : total / count);
            MegrezLogUtils.d("NewGpsDetector  avgSnr:" + avgSnr + " goodSnrCount:" + snrCount);
            // Without a fix, timestamp 0 is older than 15 s, so isVehicle never records this
            // speed.
            int switchResult = GNSSModelApply.GNSSOrInertialSwitch(avgSnr, snrCount, mLatestLocation != null?
                    new GNSSSpeedInfo(mLatestLocation.getSpeed(),mLatestLocation.getTime()):new GNSSSpeedInfo(0,0));
            boolean isGpsSignalGot = (switchResult == 0);

            if (isGpsInLosingStatus && !isLastTimeUseGPS && isGpsSignalGot) {
                notifyGpsSignalGot();
                isGpsInLosingStatus = false;
            } else if (!isGpsInLosingStatus && isLastTimeUseGPS && !isGpsSignalGot) {
                notifyGpsSignalLost();
                isGpsInLosingStatus = true;
            }
            isLastTimeUseGPS = isGpsSignalGot;
        } catch (Throwable t) {
            MegrezLogUtils.log(t);
        }
    }
    public Location mLatestLocation;
    public LocationListener mPassiveGPSListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            MegrezLogUtils.d("NewGpsDetector new passive gps got");
            // Stored before the notifications so the next satellite update uses this fix's speed.
            mLatestLocation = location;
            NewGpsDetector.this.notifyNewGPSLocationGot(location);
            mGpsStatusDetector.notifyNewLocation(location);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onProviderDisabled(String s) {
        }
    };

    @Override
    public String getTags() {
        return TAG;
    }

    public TimerJob mGpsRegisterRetry;
}
