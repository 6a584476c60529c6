package com.calrevex.cache;

public class CinemaCountyListCache {
}
