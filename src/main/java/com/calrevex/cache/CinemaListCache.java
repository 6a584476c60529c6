package com.calrevex.cache;

public class CinemaListCache {
}
