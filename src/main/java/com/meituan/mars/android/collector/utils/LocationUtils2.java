package com.meituan.mars.android.collector.utils;

public class LocationUtils2 {
}
