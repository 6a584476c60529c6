package com.meituan.mars.android.collector.locator.megrez;

public class MegrezLocator {
}
