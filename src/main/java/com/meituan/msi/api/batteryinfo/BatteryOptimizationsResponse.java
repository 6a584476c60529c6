package com.meituan.msi.api.batteryinfo;

public class BatteryOptimizationsResponse {
}
