package com.meituan.mars.android.libmain.utils;

public class EventTracker {
}
