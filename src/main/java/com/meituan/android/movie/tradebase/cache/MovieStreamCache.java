package com.meituan.android.movie.tradebase.cache;

import com.meituan.android.movie.cache.MovieCache;
import com.meituan.android.movie.tradebase.util.guava.Optional;

import java.io.Closeable;

import java.io.IOException;
import java.io.InputStream;

public interface MovieStreamCache extends MovieCache, Closeable {

    /**
     * Loads the entry for key as a stream wrapped in an Optional (absent on a miss). Read failures surface as IOException.
     */
    Optional<InputStream> loadStream(String key) throws IOException;
}
