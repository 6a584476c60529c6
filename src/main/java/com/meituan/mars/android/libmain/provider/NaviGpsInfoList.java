/*
 * Holds the navigation GPS fixes, each tagged with a sequence number and sensor data, and turns a
 * window of them into the JSON array NaviInfoManager uploads. buildJsonArray takes the caller's
 * recorded and uploaded counters, so only fixes recorded since the last upload are sent. The list
 * is filled by code outside this class.
 */
package com.meituan.mars.android.libmain.provider;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The recent GPS fixes (with the sensor state at that time) that NaviInfoManager uploads.
 */
public class NaviGpsInfoList {
    public final List<GpsInfo> gpsInfos = new ArrayList<>();

    public static class GpsInfo {
        public double latitude;
        public double longitude;
        public float accuracy;
        public float speed;
        public float bearing;
        public double altitude;
        public long gpsTime;
        /**
         * Wall-clock time the fix was added.
         */
        public long timestamp;
        /**
         * Number the fix got when it was recorded; buildJsonArray compares it against the recorded
         * and uploaded counters.
         */
        public long seq;
        public SensorInfoProvider.SensorData2 sensorData;

        public GpsInfo(Location location, SensorInfoProvider.SensorData2 sensorData, long seq) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            accuracy = location.getAccuracy();
            speed = location.getSpeed();
            bearing = location.getBearing();
            altitude = location.getAltitude();
            gpsTime = location.getTime();
            // Differs from gpsTime, which is the time carried by the location itself.
            timestamp = System.currentTimeMillis();
            this.seq = seq;
            this.sensorData = sensorData;
        }

        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("seq", seq);
            json.put("lat", latitude);
            json.put("lng", longitude);
            json.put("accu", accuracy);
            json.put("speed", speed);
            json.put("bearing", bearing);
            json.put("alt", altitude);
            json.put("gpstime", gpsTime);
            json.put("time", timestamp);
            if (sensorData != null) {
                // putOpt leaves the key out when the sensor JSON is null.
                json.putOpt("sensor", sensorData.toJson());
            }
            return json;
        }
    }

    /**
     * The last size fixes whose sequence number lies in [uploaded, recorded), oldest first.
     */
    public JSONArray buildJsonArray(int size, AtomicLong recordCount, AtomicLong uploadedCount) {
        JSONArray array = new JSONArray();
        long from = uploadedCount.longValue();
        long to = recordCount.longValue();
        // Only the last size entries are examined; a size larger than the list starts at index 0.
        int start = Math.max(0, gpsInfos.size() - size);
        for (int i = start; i < gpsInfos.size(); i++) {
            GpsInfo info = gpsInfos.get(i);
            // Example: with uploaded 5 and recorded 9, seqs 5 to 8 are sent, while 4 and 9 are
            // skipped.
            if (info.seq < from || info.seq >= to) {
                continue;
            }
            try {
                // A fix that fails to serialize, such as one with a NaN coordinate, is left out
                // instead of failing the whole array.
                array.put(info.toJson());
            } catch (JSONException ignore) {
            }
        }
        return array;
    }
}
