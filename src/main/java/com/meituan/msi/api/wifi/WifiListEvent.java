/*
 * Event data that wraps a list of WifiInfoDetail entries; the list is null when not set.
 */
package com.meituan.msi.api.wifi;

import com.meituan.msi.annotations.MsiSupport;

import java.util.List;

@MsiSupport
public class WifiListEvent {
    public List<WifiInfoDetail> wifiList;
}
