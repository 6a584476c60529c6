package com.meituan.android.movie.tradebase.log;

import com.meituan.android.movie.tradebase.bridge.IMovieCodeLogger;
import com.meituan.android.movie.tradebase.bridge.holder.MovieRetrofitFacadeHolder;

public final class LoggerHolder {
    public volatile static IMovieCodeLogger instance;

    /**
     * Lazily creates the default logger once. The volatile field and the second null check inside
     * the lock stop concurrent first calls from each creating one.
     */
    public static IMovieCodeLogger getInstance() {
        if (instance == null) {
            synchronized (MovieRetrofitFacadeHolder.class) {
                if (instance == null) {
                    instance = new MovieCodeLoggerDefault();
                }
            }
        }
        return instance;
    }
}
