/*
 * Supplies the host values a fingerprint is built from (ids, tokens, channel, calibrated time and
 * location), each through its own method, with no state held here.
 */
package com.meituan.android.common.fingerprint.provider;

import com.meituan.android.common.fingerprint.info.LocationInfo;

/** The host values the fingerprint manager (fingerprint.j1) puts into a fingerprint. */
public interface a_2 {
    String key();

    String getPushToken();

    String getUUID();

    /** Current (calibrated) time in ms. */
    long a();

    String getChannel();

    /** Current location. */
    LocationInfo b();

    String getMagicNumber();

    String source();

    String dpid();

    String business();
}
