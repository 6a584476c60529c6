/*
 * Answer data that pairs the local IP address with its netmask, both as text.
 */
package com.meituan.msi.api.network;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class GetLocalIPAddressResponse {
    public String localip;
    public String netmask;
}
