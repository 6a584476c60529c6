package com.calrevex.net;

public class CacheKeyUtil {
}
