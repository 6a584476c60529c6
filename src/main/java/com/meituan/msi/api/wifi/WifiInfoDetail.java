/*
 * Details of one Wi-Fi network; signalStrength is on a 0..100 scale, not in dBm.
 */
package com.meituan.msi.api.wifi;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class WifiInfoDetail {
    public String SSID;
    public String BSSID;
    public boolean secure;
    /**
     * 0..100.
     */
    public int signalStrength;
}
