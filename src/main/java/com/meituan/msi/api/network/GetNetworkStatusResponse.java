/*
 * Connectivity answer. The int quality and RTT fields stay 0 unless filled, so 0 may mean not
 * measured.
 */
package com.meituan.msi.api.network;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class GetNetworkStatusResponse {
    public boolean isConnected;
    public String networkType;
    public String networkName;
    public boolean isVPNConnected;
    public int networkQuality;
    public int tcpRTT;
    public int httpRTT;
    public int throughRTT;
}
