package com.meituan.mars.android.collector.provider;

public class GpsSatellites {
}
