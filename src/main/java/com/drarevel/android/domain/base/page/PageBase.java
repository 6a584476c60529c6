package com.drarevel.android.domain.base.page;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Every page carries paging info and a timestamp; PageAccumulator reads both to move the request
 * cursor.
 */
@Keep
public abstract class PageBase<T> {
    public static Paging PAGING_EMPTY = new Paging(false, 0, 0, 0);

    /**
     * Starts as the shared PAGING_EMPTY, so the getters return zeros and hasMore() is false until
     * a page sets its own.
     */
    public Paging paging = PAGING_EMPTY;
    public long timestamp = 0l;

    public abstract List<T> getData();

    public int getPagingLimt() {
        return paging.limit;
    }

    public int getPagingOffest() {
        return paging.offset;
    }

    public int getPagingTotal() {
        return paging.total;
    }

    public boolean hasMore() {
        return paging.hasMore;
    }
}
