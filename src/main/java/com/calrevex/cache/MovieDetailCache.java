package com.calrevex.cache;

public class MovieDetailCache {
}
