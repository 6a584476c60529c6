package com.meituan.mars.android.collector.utils;

public class CollectorFileHelper {
}
