package com.calrevex.cache;

public class CinemaPlayMovieListCache {
}
