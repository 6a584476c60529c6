package com.meituan.mars.android.collector.locator;

public class InertialCore {
}
