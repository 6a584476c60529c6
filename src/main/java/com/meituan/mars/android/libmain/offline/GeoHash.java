package com.meituan.mars.android.libmain.offline;

public class GeoHash {
}
