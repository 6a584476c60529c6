package com.meituan.msi.api.wifi;

public class WifiListEvent {
}
