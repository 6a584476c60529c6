package com.calrevex.cache;

public class WalaLoadStateCache {
}
