package com.calrevex.cache;

public class HotMovieCache {
}
