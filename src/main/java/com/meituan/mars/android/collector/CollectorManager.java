/*
 * Runs the collector on its own background thread. init stores the context and requester, creates
 * the handler thread once and posts start onto it. start registers a passive location listener, a
 * GPS status listener, an NMEA listener on Android 7+, the inertial locator and the report alarm,
 * each in its own try so one failure does not block the rest. GPS fixes, satellite counts and NMEA
 * sentences go into the shared gpsCache. recordLocation writes each position, with gpsCache's
 * latest GPS info, as one gzipped JSON line through CollectorFileUtil. stop undoes start, and the
 * started flag makes repeated start and stop calls do nothing.
 */
package com.meituan.mars.android.collector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.meituan.mars.android.collector.locator.InertialLocator;
import com.meituan.mars.android.collector.provider.CollectorGpsReportInfoCache;
import com.meituan.mars.android.collector.provider.CollectorInfo;
import com.meituan.mars.android.collector.provider.GpsSatellites;
import com.meituan.mars.android.collector.reporter.CollectorReporter;
import com.meituan.mars.android.collector.reporter.ReporterAlarmManager;
import com.meituan.mars.android.collector.reporter.ReporterAlarmReceiver;
import com.meituan.mars.android.collector.utils.CollectorFileUtil;
import com.meituan.mars.android.collector.utils.Json.EventTracker;
import com.meituan.mars.android.collector.utils.LogUtils;
import com.meituan.mars.android.collector.utils.ReceiverUtils;
import com.meituan.mars.android.libmain.provider.NetworkRequester;
import com.meituan.mars.android.libmain.utils.GzipUtils;

import java.util.Iterator;

/**
 * Runs the collector: records GPS fixes (with satellite state) and inertial positions into the
 * record files, and uploads those files on the report alarm and every 30 records.
 */
public class CollectorManager {
    /**
     * At most one GPS record every this many ms.
     */
    public static final long MIN_RECORD_INTERVAL = 5000L;

    /**
     * Stored as passed to init; unlike CollectorContext, it is not converted to the application
     * context.
     */
    public static volatile Context context;
    public static volatile NetworkRequester requester;
    /**
     * Created once by init and kept across stop and start, so posted work and listener callbacks
     * always run on the same "locate-collector-manager" thread.
     */
    public static volatile Handler handler;
    /**
     * A new one is made on each start; startReport uses it only while started is true.
     */
    public static CollectorReporter reporter;
    public static InertialLocator inertialLocator;
    /**
     * Shared by the listeners and recordLocation: satellite counts, NMEA and GPS fixes go in, and
     * gpsInfo is read out into each record.
     */
    public static CollectorGpsReportInfoCache gpsCache = new CollectorGpsReportInfoCache();
    public static ReporterAlarmReceiver alarmReceiver;
    /**
     * volatile because recordLocation and startReport read it on listener threads without taking
     * the lock.
     */
    public static volatile boolean started = false;
    /**
     * elapsedRealtime in ms of the last GPS record written. It starts at 0, so the first fix
     * passes once the device has been up 5 s.
     */
    public static long lastRecordTime = 0;
    /**
     * Kept as a plain Object and cast back only on Android 7+, so stop can unregister the same
     * instance that start added.
     */
    public static Object nmeaListener;

    public static Context getContext() {
        return context;
    }

    public static NetworkRequester getNetworkRequester() {
        return requester;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static synchronized void init(Context ctx, NetworkRequester networkRequester) {
        if (ctx == null) {
            return;
        }
        context = ctx;
        requester = networkRequester;
        // Repeated init calls reuse the existing thread instead of starting a new one.
        if (handler == null) {
            HandlerThread thread = new HandlerThread("locate-collector-manager");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        // start runs on the handler thread rather than the caller's, so the listeners are
        // registered from there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                start();
            }
        });
    }

    @SuppressLint("MissingPermission")
    public static synchronized void start() {
        // A second start, for example after a repeated init, registers nothing twice; without a
        // context there is nothing to start.
        if (started || context == null) {
            return;
        }
        started = true;
        reporter = new CollectorReporter();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // PASSIVE_PROVIDER only receives fixes that other location requests cause. Updates
            // come at most every 1000 ms with no minimum distance, on the handler's looper. A
            // missing location permission throws SecurityException here, and it is logged.
            lm.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 1000, 0, gpsListener, handler.getLooper());
        } catch (Throwable e) {
            LogUtils.log(CollectorManager.class, e);
        }
        try {
            // Satellite status events then arrive at gpsStatusListener.
            lm.addGpsStatusListener(gpsStatusListener);
        } catch (Throwable e) {
            LogUtils.log(CollectorManager.class, e);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                OnNmeaMessageListener listener = new OnNmeaMessageListener() {
                    @Override
                    public void onNmeaMessage(String message, long timestamp) {
                        // Each NMEA sentence is wrapped on its own and passed to gpsCache.
                        GpsSatellites satellites = new GpsSatellites();
                        satellites.nmea = message;
                        gpsCache.dealGpsNmea(satellites);
                    }
                };
                // Passing handler delivers the sentences on the collector thread.
                lm.addNmeaListener(listener, handler);
                // Saved only after registration succeeded, so stop never tries to remove a
                // listener that was never added.
                nmeaListener = listener;
            } catch (Throwable e) {
                LogUtils.log(CollectorManager.class, e);
            }
        }
        try {
            inertialLocator = new InertialLocator(context);
            inertialLocator.onStart();
        } catch (Throwable e) {
            LogUtils.log(CollectorManager.class, e);
        }
        alarmReceiver = new ReporterAlarmReceiver();
        // The receiver is installed for the timeout action and then updateAlarm schedules it; stop
        // uninstalls the receiver and cancels the alarm.
        ReceiverUtils.installReceiver(context, ReporterAlarmReceiver.ACTION_TIMEOUT, alarmReceiver);
        ReporterAlarmManager.updateAlarm(context);
        LogUtils.d("CollectorManager started");
    }

    @SuppressLint("MissingPermission")
    public static synchronized void stop() {
        // Stopping when not started, or before init, does nothing.
        if (!started || context == null) {
            return;
        }
        // Cleared first, so recordLocation and startReport calls still in flight return early.
        started = false;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            lm.removeUpdates(gpsListener);
            lm.removeGpsStatusListener(gpsStatusListener);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && nmeaListener != null) {
                lm.removeNmeaListener((OnNmeaMessageListener) nmeaListener);
            }
        } catch (Throwable e) {
            LogUtils.log(CollectorManager.class, e);
        }
        if (inertialLocator != null) {
            inertialLocator.onStop();
        }
        if (reporter != null) {
            reporter.stop();
        }
        if (alarmReceiver != null) {
            ReceiverUtils.uninstallReceiver(context, alarmReceiver);
            alarmReceiver = null;
        }
        ReporterAlarmManager.cancelAlarm(context);
        LogUtils.d("CollectorManager stopped");
    }

    public static void startReport() {
        // Reads the field once into a local, so a concurrent start that swaps the reporter cannot
        // change it between the check and the call.
        CollectorReporter r = reporter;
        if (started && r != null) {
            r.tryReport();
        }
    }

    /**
     * Writes one record: the position (GPS or inertial) with the latest GPS state, gzipped JSON.
     */
    public static void recordLocation(Location location) {
        if (!started || location == null) {
            return;
        }
        // Only GPS fixes are throttled and fed to gpsCache; a location from any other provider is
        // written every time.
        boolean gps = LocationManager.GPS_PROVIDER.equals(location.getProvider());
        if (gps) {
            // Cached before the throttle check, so gpsCache sees every GPS fix, including those
            // not written.
            gpsCache.recordLocationInfo(location);
            long now = SystemClock.elapsedRealtime();
            // Example: a fix recorded at 10000 ms and the next at 13000 gives 3000 < 5000, so it
            // is skipped. A fix at 15000 is written and lastRecordTime becomes 15000.
            if (now - lastRecordTime < MIN_RECORD_INTERVAL) {
                return;
            }
            lastRecordTime = now;
        }
        Record record = new Record();
        record.provider = location.getProvider();
        record.latitude = location.getLatitude();
        record.longitude = location.getLongitude();
        record.accuracy = location.getAccuracy();
        record.speed = location.getSpeed();
        record.bearing = location.getBearing();
        record.time = location.getTime();
        Bundle extras = location.getExtras();
        // Missing extras and a missing "type" key both give 0.
        record.type = extras == null ? 0 : extras.getInt("type", 0);
        // The latest GPS info at write time, which may come from an earlier fix than this
        // location.
        record.gps = gpsCache.gpsInfo;
        record.CoVer = CollectorInfo.collectver;
        StringBuilder json = new StringBuilder();
        new EventTracker().writeValue(json, record);
        try {
            // One line per record with a trailing newline, gzipped on its own before being handed
            // to CollectorFileUtil. A null result from gzip means nothing is written.
            byte[] data = GzipUtils.gzip(json.append('\n').toString().getBytes("UTF-8"));
            if (data != null) {
                CollectorFileUtil.recordData(data);
            }
        } catch (Throwable e) {
            LogUtils.log(CollectorManager.class, e);
        }
    }

    /**
     * Plain public fields that EventTracker.writeValue turns into one record's JSON.
     */
    public static class Record {
        public String provider;
        public double latitude;
        public double longitude;
        public float accuracy;
        public float speed;
        public float bearing;
        public long time;
        public int type;
        public Object gps;
        public String CoVer;
    }

    public static final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // The passive provider delivers fixes from every provider; only GPS ones are recorded
            // here.
            if (location != null && LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
                recordLocation(location);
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

    public static final GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {
        @SuppressLint("MissingPermission")
        @Override
        public void onGpsStatusChanged(int event) {
            // Only satellite status events are counted; started, stopped and first-fix events are
            // ignored, as is any event before init.
            if (event != GpsStatus.GPS_EVENT_SATELLITE_STATUS || context == null) {
                return;
            }
            try {
                LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // Passing null makes getGpsStatus return a new GpsStatus object each time.
                GpsStatus status = lm.getGpsStatus(null);
                if (status == null) {
                    return;
                }
                int view = 0;
                int used = 0;
                Iterator<GpsSatellite> it = status.getSatellites().iterator();
                while (it.hasNext()) {
                    GpsSatellite s = it.next();
                    // Example: 8 satellites with 5 used in the fix gives GpsSatellites(8, 5).
                    view++;
                    if (s.usedInFix()) {
                        used++;
                    }
                }
                gpsCache.dealGpsSatellites(new GpsSatellites(view, used));
            } catch (Throwable e) {
                LogUtils.log(CollectorManager.class, e);
            }
        }
    };
}
