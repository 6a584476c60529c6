package com.meituan.android.movie.tradebase.pages;

import java.util.List;

/**
 * One loaded page: its items and the offset it adds to the running total.
 */
public interface PageChunk<D> {
    List<D> getList();

    int offset();
}
