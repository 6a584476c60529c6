package com.meituan.mars.android.collector.provider;

import android.location.Location;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.mars.android.collector.CollectorContext;
import com.meituan.mars.android.collector.utils.LocationUtils2;
import com.meituan.mars.android.collector.utils.LogUtils;

/**
 * Holds the latest fix and satellite data. Updates overwrite a field only when the new value is
 * usable; otherwise the previous value stays.
 */
public class CollectorGpsReportInfoCache {

    public CollectorGpsInfo gpsInfo = new CollectorGpsInfo();

    public Location location;

    public void recordLocationInfo(Location loc) {
        if (loc == null) {
            LogUtils.d("CollectorGpsReportInfoCache recordLocationInfo location null");
            return;
        }
        // Stored before the gpsInfo check, so location still updates when gpsInfo is null.
        location = loc;
        if (gpsInfo == null) {
            LogUtils.d("CollectorGpsReportInfoCache recordLocationInfo collectorGpsInfo null");
            return;
        }
        gpsInfo.accuracy = loc.getAccuracy();
        gpsInfo.altitude = loc.getAltitude();
        gpsInfo.bearing = loc.getBearing();
        gpsInfo.speed = loc.getSpeed();
        gpsInfo.time = loc.getTime();
        gpsInfo.latitude = loc.getLatitude();
        gpsInfo.longitude = loc.getLongitude();

        gpsInfo.locationValid = LocationUtils2.isValidLocation(CollectorContext.getContext(), loc);
        // Time of recording on the monotonic clock, separate from the fix's own UTC time set
        // above.
        gpsInfo.elapsedRealtime = SystemClock.elapsedRealtime();
    }


    /**
     * Text after "*" is read as hex and multiplied in, e.g. "1.2*3A" gives 1.2 × 58 = 69.6. A
     * failed parse keeps the product reached so far. Non-numeric input without "*" throws
     * NumberFormatException.
     */
    public final double parseNmeaValue(String str) {
        if (!TextUtils.isEmpty(str)) {
            String result = str.trim();
            if (TextUtils.isEmpty(result)) {
                LogUtils.d("str after trim is empty");
                return 0.0;
            }
            String[] check = result.split("\\*");
            double value = 1.0;
            if (check.length > 1) {
                try {
                    if (check[0].length() != 0) {
                        value *= Double.parseDouble(check[0]);
                    }
                    value *= Integer.parseInt(check[1], 16);
                } catch (Throwable e) {

                }
                return clamp(value) ;
            } else {
                return clamp(Double.parseDouble(result));
            }
        }
        return 0.0;
    }

    /**
     * Limits the value to 0.5..99.9, e.g. 150 → 99.9 and 0 → 0.5, so any parsed non-empty field is
     * positive.
     */
    public final double clamp(double x) {
        return x > 99.9 ? 99.9 : x < 0.5 ? 0.5 : x;
    }

    public void dealGpsSatellites(GpsSatellites gpsSatellites) {
        if (gpsSatellites == null) {
            LogUtils.d("CollectorGpsReportInfoCache dealGpsSatellites gpsSatellites null");
            return;
        }
        if (gpsInfo == null) {
            LogUtils.d("CollectorGpsReportInfoCache dealGpsSatellites collectorGpsInfo null");
            return;
        }
        // Zero counts leave the previous numbers in place.
        if (gpsSatellites.viewCount > 0) {
            gpsInfo.satelliteNum = gpsSatellites.viewCount;
        }
        if (gpsSatellites.availableCount > 0) {
            gpsInfo.usedInFixNum = gpsSatellites.availableCount;
        }
        LogUtils.d(
                "CollectorGpsReportInfoCache "
                        + "collectorGpsInfo.satenum " + gpsInfo.satelliteNum + " collectorGpsInfo.usedinfixnum " + gpsInfo.usedInFixNum
                        + " gpsSatellites.view " + gpsSatellites.viewCount + " gpsSatellites.available " + gpsSatellites.availableCount);
    }

    public void dealGpsNmea(GpsSatellites gpsSatellites) {
        if (gpsInfo == null) {
            LogUtils.d("CollectorGpsReportInfoCache dealGpsSatellites dealGpsNmea null");
            return;
        }
        if (gpsSatellites == null) {
            LogUtils.d("CollectorGpsReportInfoCache dealGpsNmea nema null");
            return;
        }
        if (TextUtils.isEmpty(gpsSatellites.nmea)) {
            LogUtils.d("CollectorGpsReportInfoCache dealGpsNmea nema.nmea null");
            return;
        }
        String[] tmp;
        // -1 marks "not parsed", so the > 0 checks below keep the old values. An empty field
        // parses to 0.0 and is skipped as well.
        double hdop = -1;
        double pdop = -1;
        double vdop = -1;
        int gps_status = -1;

        if (gpsSatellites.nmea.contains("GPGGA")) {
            tmp = gpsSatellites.nmea.split(",");
            if (tmp.length >= 9) {
                LogUtils.d("CollectorGpsReportInfoCache tmp[8] " + tmp[8] + " tmp[6] " + tmp[6]);
                hdop = parseNmeaValue(tmp[8]);
                // Throws NumberFormatException when the status field is empty.
                gps_status = Integer.parseInt(tmp[6]);//gps状态
            } else {
                LogUtils.d("CollectorGpsReportInfoCache dealGpsNmea $GPGGA have not HDOP");
                return;
            }
        }

        // Runs after the GPGGA step, so a string matching both takes HDOP from here. Field 15 is
        // PDOP, 16 is HDOP and 17 is VDOP.
        if (gpsSatellites.nmea.contains("GPGSA")) {
            tmp = gpsSatellites.nmea.split(",");
            if (tmp.length >= 18) {
                LogUtils.d("CollectorGpsReportInfoCache tmp[15] " + tmp[15] + " tmp[16] " + tmp[16] + " tmp[17] " + tmp[17]);
                hdop = parseNmeaValue(tmp[16]);//hdop f指数
                vdop = parseNmeaValue(tmp[17].split("\\*")[0]);//vdop f指数
                pdop = parseNmeaValue(tmp[15]);//pdop f指数
            } else {
                LogUtils.d("CollectorGpsReportInfoCache dealGpsNmea $GPGGA have not HDOP");
                return;
            }
        }
        if (hdop > 0) {
            gpsInfo.hdop = hdop;//hdop f指数
        }
        if (pdop > 0) {
            gpsInfo.pdop = pdop;//pdop f指数
        }
        if (vdop > 0) {
            gpsInfo.vdop = vdop;//vdop f指数
        }
        // A status of 0 is never stored, so gpsStatus keeps its last positive value.
        if (gps_status > 0) {
            gpsInfo.gpsStatus = gps_status;//gps状态
        }
        LogUtils.d(
                "CollectorGpsReportInfoCache dealGpsNmea "
                        + "collectorGpsInfo.hdop " + gpsInfo.hdop + " collectorGpsInfo.pdop " + gpsInfo.pdop + " collectorGpsInfo.vdop " + gpsInfo.vdop
                        + " collectorGpsInfo.gpsstatus " + gpsInfo.gpsStatus);
    }
}
