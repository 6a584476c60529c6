package com.calrevex.cache;

public class CinemaDetailCache {
}
