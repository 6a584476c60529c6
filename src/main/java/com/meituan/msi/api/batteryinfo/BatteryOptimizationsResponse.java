/*
 * Answer data with the single flag isIgnoring, converted to JSON by field name.
 */
package com.meituan.msi.api.batteryinfo;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class BatteryOptimizationsResponse {
    public boolean isIgnoring;
}
