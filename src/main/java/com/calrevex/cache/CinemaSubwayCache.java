package com.calrevex.cache;

public class CinemaSubwayCache {
}
