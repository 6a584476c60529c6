package com.sankuai.meituan.location.collector.provider;

import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.mars.android.libmain.MtLocation;
import com.meituan.mars.android.libmain.utils.LogUtils;
import com.sankuai.meituan.location.collector.CollectorContextHolder;
import com.sankuai.meituan.location.collector.utils.CollectorUtils;

/**
 * Holds the latest fix and a GpsInfo that three inputs fill in: fixes, NMEA sentences and
 * satellite counts. Each input writes only its own fields and leaves the rest as last set.
 */
public class CollectorGpsReportInfoCache {
    public MtLocation lastLocation;

    public GpsInfo gpsInfo = new GpsInfo();

    public CollectorGpsReportInfoCache() {
    }

    /**
     * Keeps results in [0.5, 99.9]. parseAccuracy then returns 0.0 only for empty input, which
     * dealGpsNmea's "> 0" checks reject.
     */
    public final double clamp(double val) {
        if (val > 99.9d) {
            return 99.9d;
        }
        return val < 0.5d ? 0.5d : val;
    }

    // A value of the form "<number>*<hex>" is the number multiplied by the hex part.
    public final double parseAccuracy(String accuracyStr) {
        if (!TextUtils.isEmpty(accuracyStr)) {
            String strWithoutSpace = accuracyStr.trim();
            if (TextUtils.isEmpty(strWithoutSpace)) {
                LogUtils.log("str after trim is empty");
            } else {
                String[] unit = strWithoutSpace.split("\\*");
                // For example, "2*1A" gives 2 * 0x1A = 52, and "*A" gives 1 * 10 = 10.
                if (unit.length > 1) {
                    double accuracy = 1.0D;

                    try {
                        if (unit[0].length() != 0) {
                            accuracy = Double.parseDouble(unit[0]) * 1.0D;
                        }

                        accuracy *= (double) Integer.parseInt(unit[1], 16);
                    } catch (Throwable ignored) {
                    }

                    return this.clamp(accuracy);
                }

                // Without a '*', a non-numeric value throws NumberFormatException to the caller.
                double accuracy = Double.parseDouble(strWithoutSpace);
                return this.clamp(accuracy);
            }
        }

        return 0.0D;
    }

    public void recordLocationInfo(MtLocation rsLocation) {
        if (rsLocation == null) {
            LogUtils.log("CollectorGpsReportInfoCache recordLocationInfo location null");
        } else {
            // Stored even when gpsInfo is null.
            this.lastLocation = rsLocation;
            if (this.gpsInfo == null) {
                LogUtils.log("CollectorGpsReportInfoCache recordLocationInfo collectorGpsInfo null");
            } else {
                this.gpsInfo.accuracy = rsLocation.getAccuracy();
                this.gpsInfo.altitude = rsLocation.getAltitude();
                this.gpsInfo.bearing = rsLocation.getBearing();
                this.gpsInfo.speed = rsLocation.getSpeed();
                this.gpsInfo.time = rsLocation.getTime();
                this.gpsInfo.latitude = rsLocation.getLatitude();
                this.gpsInfo.longitude = rsLocation.getLongitude();
                this.gpsInfo.locationState = CollectorUtils.getLocationState(CollectorContextHolder.getContext(), rsLocation);
                // elapsedRealtime is monotonic, so the record age is not thrown off by wall-clock
                // changes.
                this.gpsInfo.recordElapsedRealtime = SystemClock.elapsedRealtime();
                // Zero when the extra is absent.
                this.gpsInfo.gpsGotTime = rsLocation.getExtras().getLong("gpsGotTime", 0L);
            }
        }
    }

    public void dealGpsNmea(GpsSatellites gpsSatellites) {
        if (this.gpsInfo == null) {
            LogUtils.log("CollectorGpsReportInfoCache dealGpsSatellites dealGpsNmea null");
        } else if (gpsSatellites == null) {
            LogUtils.log("CollectorGpsReportInfoCache dealGpsNmea nema null");
        } else if (TextUtils.isEmpty(gpsSatellites.nmea)) {
            LogUtils.log("CollectorGpsReportInfoCache dealGpsNmea nema.nmea null");
        } else {
            double hdop = -1.0D;
            double vdop = -1.0D;
            double pdop = -1.0D;
            int statues = -1;

            try {
                String[] tmp;
                if (gpsSatellites.nmea.contains("GGA")) {
                    tmp = gpsSatellites.nmea.split(",");
                    if (tmp.length < 9) {
                        LogUtils.log("CollectorGpsReportInfoCache dealGpsNmea $GPGGA have not HDOP");
                        return;
                    }

                    // NMEA GGA: field 6 is fix quality, field 8 is HDOP.
                    LogUtils.log("CollectorGpsReportInfoCache tmp[8] " + tmp[8] + " tmp[6] " + tmp[6]);
                    hdop = this.parseAccuracy(tmp[8]);
                    statues = Integer.parseInt(tmp[6]);
                }

                if (gpsSatellites.nmea.contains("GSA")) {
                    tmp = gpsSatellites.nmea.split(",");
                    if (tmp.length < 17) {
                        LogUtils.log("CollectorGpsReportInfoCache dealGpsNmea $GPGGA have not HDOP");
                        return;
                    }

                    LogUtils.log("CollectorGpsReportInfoCache tmp[15] " + tmp[15] + " tmp[16] " + tmp[16] + " tmp[17] " + tmp[17]);
                    // NMEA GSA: fields 15, 16 and 17 are PDOP, HDOP and VDOP. A sentence matching
                    // both GGA and GSA takes its HDOP from here.
                    hdop = this.parseAccuracy(tmp[16]);
                    vdop = this.parseAccuracy(tmp[17].split("\\*")[0]);
                    pdop = this.parseAccuracy(tmp[15]);
                }
            } catch (Throwable ignored) {
            }

            // Values start at -1 and are written only when positive, so a failed or partial parse
            // keeps earlier values. A fix quality of 0 is never stored.
            if (hdop > 0.0D) {
                this.gpsInfo.hdop = hdop;
            }

            if (pdop > 0.0D) {
                this.gpsInfo.pdop = pdop;
            }

            if (vdop > 0.0D) {
                this.gpsInfo.vdop = vdop;
            }

            if (statues > 0) {
                this.gpsInfo.gpsStatus = statues;
            }

            LogUtils.log("CollectorGpsReportInfoCache dealGpsNmea collectorGpsInfo.hdop " + this.gpsInfo.hdop + " collectorGpsInfo.pdop " + this.gpsInfo.pdop + " collectorGpsInfo.vdop " + this.gpsInfo.vdop + " collectorGpsInfo.gpsstatus " + this.gpsInfo.gpsStatus);
        }
    }

    public void dealGpsSatellites(GpsSatellites gpsSatellites) {
        if (gpsSatellites == null) {
            LogUtils.log("CollectorGpsReportInfoCache dealGpsSatellites gpsSatellites null");
        } else if (this.gpsInfo == null) {
            LogUtils.log("CollectorGpsReportInfoCache dealGpsSatellites collectorGpsInfo null");
        } else {
            // A zero count does not overwrite the last positive count.
            if (gpsSatellites.view > 0) {
                this.gpsInfo.satNum = gpsSatellites.view;
            }

            if (gpsSatellites.available > 0) {
                this.gpsInfo.usedInFixNum = gpsSatellites.available;
            }

            LogUtils.log("CollectorGpsReportInfoCache collectorGpsInfo.satenum " + this.gpsInfo.satNum + " collectorGpsInfo.usedinfixnum " + this.gpsInfo.usedInFixNum + " gpsSatellites.view " + gpsSatellites.view + " gpsSatellites.available " + gpsSatellites.available);
        }
    }
}
