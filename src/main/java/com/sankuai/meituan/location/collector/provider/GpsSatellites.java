/*
 * Carries satellite counts or one NMEA line as public fields; a report may fill either.
 */
package com.sankuai.meituan.location.collector.provider;

/** A GPS status report: satellites in view and used in the fix, or one NMEA sentence. */
public class GpsSatellites {
    public int view;
    public int available;
    public String nmea;
}
