package com.meituan.android.movie.tradebase.indep.copywriter.cache;

import com.meituan.android.movie.tradebase.indep.copywriter.model.MovieCopyWriterBean;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implementations may throw anything; CopyWriterCache catches and logs every failure.
 */
public interface CopyWriterSerializer {

    void write(OutputStream outputStream, MovieCopyWriterBean copyWriterBean) throws Exception;

    MovieCopyWriterBean read(InputStream is) throws Exception;
}
