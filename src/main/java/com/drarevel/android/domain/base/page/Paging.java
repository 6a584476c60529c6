package com.drarevel.android.domain.base.page;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * PageAccumulator takes offset plus limit as the next page's offset. The no-arg constructor leaves
 * every field zero or false.
 */
@Keep
public class Paging implements Serializable {
    public boolean hasMore;
    public int limit;
    public int offset;
    public int total;

    public Paging(boolean hasMore, int limit, int offset, int total) {
        this.hasMore = hasMore;
        this.limit = limit;
        this.offset = offset;
        this.total = total;
    }

    public Paging() {

    }
}
