package com.meituan.mars.android.libmain.megrez;

import android.location.Location;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.meituan.android.common.locate.megrez.library.SensorAPI;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.model.SensorConfig;
import com.meituan.mars.android.collector.provider.CollectorInfo;
import com.meituan.mars.android.libmain.log.Alog;
import com.meituan.mars.android.libmain.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes each event as one JSON line under the "Megrez" tag. Passive fixes are buffered and
 * written only when the next onLocationStart flushes them.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class MegrezRecorder implements MegrezListener {

    public boolean enabled = true;

    // Holds recent passive fixes, at most 31 (see RecordBuffer.add).
    public RecordBuffer buffer = new RecordBuffer(30);

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // Writes the buffered fixes in arrival order, then empties the buffer. The loop runs over a
    // copy, so onLocation can keep adding entries while it writes. Any failure is logged and not
    // rethrown.
    public final void flush() {
        try {
            LinkedList<LogEntry> list = (LinkedList<LogEntry>)buffer.getEntries().clone();

            LogEntry entry;
            for (int i = 0; i < list.size(); i++) {
                entry = list.get(i);
                Alog.write("Megrez", entry.toJson());
            }

            buffer.clear();
        } catch (Throwable t) {
            LogUtils.log(t);
        }
    }

    public final boolean isEnabled() {
        return enabled;
    }

    // Config keys map as 0 accelerometer, 1 magnetometer, 2 gyroscope, 3 barometer; each value is
    // "name vendor". If SensorAPI has no instance, the entry is null or there are no configs, the
    // entry is left unchanged.
    public static void fillSensorInfo(LogEntry entry) {
        if (SensorAPI.getInstance() == null) {
            return;
        }
        if (entry == null) {
            return;
        }
        SparseArray<SensorConfig> sensorConfigs = SensorAPI.Debug.getSensorConfigs();
        if (sensorConfigs == null) {
            return;
        }
        SensorConfig val;
        val = sensorConfigs.get(0);
        if (val != null) {
            entry.accelerometer = val.name + " " + val.vendor;
        }
        val = sensorConfigs.get(2);
        if (val != null) {
            entry.gyroscope = val.name + " " + val.vendor;
        }
        val = sensorConfigs.get(1);
        if (val != null) {
            entry.magnetometer = val.name + " " + val.vendor;
        }
        val = sensorConfigs.get(3);
        if (val != null) {
            entry.barometer = val.name + " " + val.vendor;
        }
    }

    /*********** interface method *************/

    @Override
    public void onSdkStop(String retMessage) {
        // An empty or null message writes nothing.
        if (!isEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(retMessage)) {
            return;
        }
        LogEntry entry = new LogEntry();
        entry.runState = "SdkStop";
        // The stop message is stored under "Con", not "Mes".
        entry.connectivity = retMessage;
        fillSensorInfo(entry);
        Alog.write("Megrez", entry.toJson());
    }

    @Override
    public void onDefaultState(String retMessage) {
        if (!isEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(retMessage)) {
            return;
        }
        LogEntry entry = new LogEntry();
        entry.runState = "DefaultSt";
        entry.message = retMessage;
        Alog.write("Megrez", entry.toJson());
    }

    // Inner errors are not logged.
    @Override
    public void onInnerErrorHappend(int errorCode) {
    }

    @Override
    public void onReset() {
        if (!isEnabled()) {
            return;
        }
        ElapsedTimer.now();
    }

    @Override
    public void onLocationStart(Location location, double correctedDirection,
            int pressure) {
        if (!isEnabled()) {
            return;
        }
        if (location == null) {
            return;
        }
        // Buffered fixes are written first, so they come before the MegStart line in the log.
        flush();
        LogEntry entry = new LogEntry();
        entry.runState = "MegStart";
        entry.position = new LogEntry.Position();
        entry.position.latitude = location.getLatitude();
        entry.position.longitude = location.getLongitude();
        entry.position.direction = correctedDirection;
        fillSensorInfo(entry);
        Alog.write("Megrez", entry.toJson());
    }

    @Override
    public void onStop(String retMessage) {
        if (!isEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(retMessage)) {
            return;
        }
        LogEntry entry = new LogEntry();
        entry.runState = "MegStop";
        entry.connectivity = retMessage;
        Alog.write("Megrez", entry.toJson());
    }

    @Override
    public void onInertialLocation(InertialLocation location) {
        if (!isEnabled()) {
            return;
        }
        if (location == null) {
            return;
        }
        LogEntry entry = new LogEntry();
        entry.runState = "Running";
        entry.position = new LogEntry.Position();
        entry.position.latitude = location.getLatitude();
        entry.position.longitude = location.getLongtitude();
        entry.position.direction = location.getHeading();

        entry.position.altitude = (float) location.getAltitude();
        // -1 means no motion type; "Mot" is then left out of the JSON.
        if (location.getMotionType() != -1) {
            entry.position.motion = motionTypeName(location.getMotionType());
        }

        Alog.write("Megrez", entry.toJson());
    }

    @Override
    public void onLocation(Location location) {
        if (!isEnabled()) {
            return;
        }
        if (location == null) {
            return;
        }
        LogEntry entry = new LogEntry();
        entry.runState = "GpsListening";
        entry.position = new LogEntry.Position();
        entry.position.latitude = location.getLatitude();
        entry.position.longitude = location.getLongitude();
        entry.position.direction = (double) location.getBearing();
        entry.position.velocity = location.getSpeed();

        // Only passive GPS fixes are buffered; every other callback writes at once.
        buffer.add(entry);
    }

    // For example, 2 gives "Vehicle"; any value outside 0..2 gives "Default".
    public static String motionTypeName(int motionType) {
        switch (motionType) {
            case 0:
                return "Motionless";
            case 1:
                return "Person";
            case 2:
                return "Vehicle";
            default:
                return "Default";
        }
    }

    public static class ElapsedTimer {

        public static void now() {
            SystemClock.elapsedRealtime();
        }

    }

    public static class LogEntry {

        public String tag;

        public String time;

        public String runState;

        public Position position;

        public String accelerometer;

        public String gyroscope;

        public String magnetometer;

        public String barometer;

        public String connectivity;

        public String message;

        public static String sdkVersion;

        public LogEntry() {
            // sdkVersion is static, so every new entry overwrites it with the current version for
            // all entries.
            sdkVersion = buildVersion();
            try {
                // The time is formatted when the entry is created, not when it is written, so
                // buffered fixes keep their own receive time.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                time = sdf.format(new Date());
            } catch (Throwable ignored) {
                time = null;
            }
        }

        public final String buildVersion() {
            String version = "1.4.1.6";
            if (!TextUtils.isEmpty(MegrezInit.getSoVersion())) {
                return version + "." + MegrezInit.getSoVersion();
            } else {
                return version;
            }
        }

        /**
         * putOpt skips null values, so unset fields are missing from the JSON. A non-finite number
         * throws JSONException, and toJson then returns null.
         */
        public String toJson() {
            JSONObject object = new JSONObject();
            try {
                object.putOpt("Time", time);
                object.putOpt("Ver", sdkVersion);
                object.putOpt("CoVer", CollectorInfo.collectver);
                object.putOpt("RunSt", runState);

                object.putOpt("Acc", accelerometer);
                object.putOpt("Gyr", gyroscope);
                object.putOpt("Mag", magnetometer);
                object.putOpt("Baro", barometer);

                object.putOpt("Con", connectivity);
                object.putOpt("Mes", message);
                object.putOpt("Tag", tag);

                if (position != null) {
                    JSONObject posObj = new JSONObject();
                    posObj.putOpt("Lat", position.latitude);
                    posObj.putOpt("Lng", position.longitude);
                    posObj.putOpt("Dir", position.direction);
                    posObj.putOpt("Alt", position.altitude);
                    posObj.putOpt("Vel", position.velocity);
                    object.putOpt("Pos", posObj);
                    // "Mot" is written at the top level, not inside "Pos".
                    object.putOpt("Mot", position.motion);
                }
                return object.toString();
            } catch (JSONException e) {
                LogUtils.log(LogEntry.class, e);
                return null;
            }
        }

        /**
         * Boxed types let unset fields stay null so toJson leaves them out.
         */
        public static class Position {
            public Double latitude;
            public Double longitude;
            public Double direction;
            public Float altitude;
            public Float velocity;
            public String motion;
        }

    }
}
