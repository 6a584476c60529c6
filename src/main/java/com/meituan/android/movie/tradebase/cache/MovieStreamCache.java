package com.meituan.android.movie.tradebase.cache;

import com.meituan.android.movie.cache.MovieCache;
import com.meituan.android.movie.tradebase.util.guava.h_2;

import java.io.IOException;
import java.io.InputStream;

public interface MovieStreamCache extends MovieCache {

    /**
     * Loads the entry for key as a stream wrapped in h_2. Read failures surface as IOException.
     */
    h_2<InputStream> loadStream(String key) throws IOException;
}
