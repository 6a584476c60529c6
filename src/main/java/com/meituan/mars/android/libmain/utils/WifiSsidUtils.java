/*
 * Reads a Wi-Fi network name from its raw octets through reflection, detects their charset and
 * decodes them, so a name that is not plain UTF-8 still comes out readable. If reflection throws
 * or finds no object, the platform's own SSID string is returned instead.
 */
package com.meituan.mars.android.libmain.utils;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

public class WifiSsidUtils {

    public static String getScanResultSsid(ScanResult scanResult) {
        try {
            Object wifiSsid = ReflectUtils.getField(scanResult, "wifiSsid");
            if (wifiSsid != null) {
                return decodeSsid(wifiSsid);
            }
        } catch (Exception e) {
            LogUtils.log(e);
        }
        return scanResult.SSID;
    }

    public static String getWifiInfoSsid(WifiInfo wifiInfo) {
        try {
            Object wifiSsid = ReflectUtils.invokeMethod(wifiInfo,"getWifiSsid");
            if (wifiSsid != null) {
                return decodeSsid(wifiSsid);
            }
        } catch (Exception e) {
            LogUtils.log(e);
        }
        return wifiInfo.getSSID();
    }

    public static String decodeSsid(Object wifiSsid) throws Exception {
        if (wifiSsid == null) {
            throw new Exception();
        }
        byte[] bytes = (byte[]) ReflectUtils.invokeMethod(wifiSsid, "getOctets");
        // The full array length is passed, so detection looks at every byte of the name.
        String charset = CharsetDetector.detectCharset(bytes, bytes.length);
        return new String(bytes, charset);
    }
}
