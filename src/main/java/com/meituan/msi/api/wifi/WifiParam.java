/*
 * Request data that names a network by SSID and BSSID, with the password used to join it.
 */
package com.meituan.msi.api.wifi;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class WifiParam {
    public String SSID;
    public String BSSID;
    public String password;
}
