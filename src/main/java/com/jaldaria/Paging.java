/*
 * Data holder for the paging block of a list reply. limit and offset have no setters, so code can
 * only read them. hasMore and total can also be set, for example after local changes to a list.
 */
package com.jaldaria;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

/**
 * Paging block of a list reply: whether more pages follow, the page window and the total count.
 */
public class Paging implements UnProguardable, Serializable {
    private boolean hasMore;
    private int limit;
    /**
     * Paired with limit as the start and size of the returned window, and all four fields default
     * to false or 0 when the reply lacks them.
     */
    private int offset;
    private int total;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
