package com.meituan.mars.android.collector;

public class LocationCollector {
}
