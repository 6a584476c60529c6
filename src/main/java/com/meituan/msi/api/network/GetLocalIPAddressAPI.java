package com.meituan.msi.api.network;

import androidx.annotation.VisibleForTesting;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiResponse2;
import com.meituan.msi.log.MsiLogger;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class GetLocalIPAddressAPI implements IMsiApi {
  @MsiApiMethod(name = "getLocalIPAddress", response = GetLocalIPAddressResponse.class)
  public void getLocalIPAddress(ApiResponse2 b) {
    GetLocalIPAddressResponse result = new GetLocalIPAddressResponse();
    try {
      Enumeration<NetworkInterface> ifaceList = NetworkInterface.getNetworkInterfaces();
      if (ifaceList != null) {
        while (ifaceList.hasMoreElements()) {
          NetworkInterface iface = ifaceList.nextElement();
          // Only the interface named "wlan0" that is up is read; if none matches, the result is
          // returned with its fields unset.
          if (iface != null && iface.isUp() && "wlan0".equals(iface.getName())) {
            for (InterfaceAddress ifaceAddr : iface.getInterfaceAddresses()) {
              InetAddress inetAddr = ifaceAddr.getAddress();
              if (inetAddr instanceof Inet4Address) {
                // With several IPv4 addresses on the interface, the last one overwrites earlier
                // ones.
                result.localip = inetAddr.getHostAddress();
                result.netmask = prefixToNetmask(ifaceAddr.getNetworkPrefixLength());
              } else {
                MsiLogger.log("getLocalIPAddress not v4: " + inetAddr.getHostAddress());
              }
            }
            // Stop after the first matching interface.
            break;
          }
        }
      }
      b.respond(result);
    } catch (Exception e) {
      MsiLogger.log("getLocalIPAddress error: " + MsiLogger.stackTraceOf(e));
      b.respondError(500, e.getMessage());
    }
  }

  @VisibleForTesting
  public String prefixToNetmask(int prefixLength) {
    // Out-of-range prefixes fall back to an all-ones mask instead of failing the call.
    if (prefixLength < 0 || prefixLength > 32) {
      MsiLogger.log("getLocalIPAddress invalid prefix length: " + prefixLength);
      return "255.255.255.255";
    }
    // Prefix 24 gives 0xffffff00, which is 255.255.255.0.
    int shift = 0xffffffff << (32 - prefixLength);
    // Java uses only the low 5 bits of an int shift count, so shifting by 32 leaves 0xffffffff;
    // prefix 0 must be forced to 0 here.
    if (prefixLength == 0) {
      shift = 0;
    }
    int intMask = shift;
    
    return  String.valueOf((intMask >> 24) & 0xff) + "."
             + String.valueOf((intMask >> 16) & 0xff)+ "."
             + String.valueOf((intMask >> 8) & 0xff)+ "."
             + String.valueOf(intMask & 0xff);
  }
}
