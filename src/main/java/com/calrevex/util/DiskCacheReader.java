package com.calrevex.util;

public class DiskCacheReader {
}
