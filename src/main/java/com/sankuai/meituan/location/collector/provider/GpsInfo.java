/*
 * Holds one fix and its quality data as public mutable fields with no checks; the precision and
 * status fields start at -1 so an unknown value differs from a real zero.
 */
package com.sankuai.meituan.location.collector.provider;

/** What the collector knows about the latest GPS fix: the fix, its precision and satellites. */
public class GpsInfo {
    public float accuracy;
    public double altitude;
    public float bearing;
    public float speed;
    public long time;
    public double latitude;
    public double longitude;
    public int locationState;
    public long recordElapsedRealtime;
    public long gpsGotTime;
    /** Dilutions of precision from NMEA ($GPGGA/$GPGSA); -1 until known. */
    public double hdop = -1;
    public double pdop = -1;
    public double vdop = -1;
    /** GGA fix quality; -1 until known. */
    public int gpsStatus = -1;
    /** Satellites in view and used in the fix. */
    public int satNum;
    public int usedInFixNum;
}
