/*
 * dealGpsNmea parses the NMEA sentence held by GpsSatellites into gpsInfo. In a GPGSA sentence the
 * last three fields are PDOP, HDOP and VDOP, and the last also carries the *39 checksum, which
 * must be cut off before it parses.
 */
package com.meituan.mars.android.collector.provider;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The collector reads the dilution of precision from the receiver's GPGSA sentences. */
@RunWith(RobolectricTestRunner.class)
public class CollectorGpsReportInfoCacheTest {

    @Test
    public void aGpgsaSentenceGivesItsVdopWithoutTheChecksum() {
        CollectorGpsReportInfoCache cache = new CollectorGpsReportInfoCache();
        GpsSatellites satellites = new GpsSatellites();
        // Mode, fix type, twelve satellite slots (some empty), then 2.5, 1.3 and 2.1*39.
        satellites.nmea = "$GPGSA,A,3,04,05,,09,12,,,24,,,,,2.5,1.3,2.1*39";

        cache.dealGpsNmea(satellites);

        assertEquals(2.5, cache.gpsInfo.pdop, 1e-9);
        assertEquals(1.3, cache.gpsInfo.hdop, 1e-9);
        // Parsing 2.1*39 as 2.1 shows that the checksum was stripped.
        assertEquals(2.1, cache.gpsInfo.vdop, 1e-9);
    }
}
