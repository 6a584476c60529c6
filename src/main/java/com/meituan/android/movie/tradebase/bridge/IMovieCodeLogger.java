package com.meituan.android.movie.tradebase.bridge;

import androidx.annotation.Keep;

/**
 * Logging bridge. info may be null, as ApiResponseAdapterFactory passes.
 */
@Keep
public interface IMovieCodeLogger {

    /**
     * 输出info级别日志
     */
    void i(Class clazz, String tag, Throwable throwable, Object info);

    /**
     * 输出error级别日志
     */
    void e(Class clazz, String tag, Throwable throwable, Object info);

}
