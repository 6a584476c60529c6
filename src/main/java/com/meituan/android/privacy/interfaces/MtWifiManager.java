/*
 * Wraps a system WifiManager for one caller token and forwards each call. Calls that can need
 * permissions catch SecurityException and answer with null, false or an empty list. Neither list
 * method returns null. The state queries are forwarded without any catch.
 */
package com.meituan.android.privacy.interfaces;

import android.annotation.SuppressLint;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The wifi manager as the privacy layer hands it to one caller (token): the system manager's
 * calls, with missing permissions answered as empty results instead of exceptions.
 */
public class MtWifiManager {
    public final WifiManager wifiManager;
    public final String token;

    public MtWifiManager(WifiManager wifiManager, String token) {
        this.wifiManager = wifiManager;
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /**
     * Null when the system call throws SecurityException.
     */
    public WifiInfo getConnectionInfo() {
        try {
            return wifiManager.getConnectionInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    public boolean startScan() {
        try {
            return wifiManager.startScan();
        } catch (SecurityException e) {
            return false;
        }
    }

    public List<ScanResult> getScanResults() {
        try {
            List<ScanResult> r = wifiManager.getScanResults();
            // A null from the system is replaced by a new empty list, so callers can iterate
            // without a null check.
            return r == null ? new ArrayList<ScanResult>() : r;
        } catch (SecurityException e) {
            return new ArrayList<>();
        }
    }

    @SuppressLint("MissingPermission")
    public List<WifiConfiguration> getConfiguredNetworks() {
        try {
            List<WifiConfiguration> r = wifiManager.getConfiguredNetworks();
            return r == null ? new ArrayList<WifiConfiguration>() : r;
        } catch (SecurityException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Not wrapped: any exception from this call or isWifiEnabled reaches the caller.
     */
    public int getWifiState() {
        return wifiManager.getWifiState();
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }
}
