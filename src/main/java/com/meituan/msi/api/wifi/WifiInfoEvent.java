/*
 * Event data that wraps a single WifiInfoDetail in the field wifi.
 */
package com.meituan.msi.api.wifi;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class WifiInfoEvent {
    public WifiInfoDetail wifi;
}
