package com.meituan.android.movie.tradebase.indep.copywriter.interfaces;

/**
 * A single callback with no arguments and no result.
 */
public interface CopyWriterRefreshable {

    void refresh();
}
