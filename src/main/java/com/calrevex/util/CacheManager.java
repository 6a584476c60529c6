package com.calrevex.util;

public class CacheManager {
}
