package com.drarevel.android.domain.base.request;

/**
 * By default the page size is 10, starting at offset 0 with timestamp 0.
 */
public class PageCursor {
    public int offset;
    public int limit;
    public long timestamp;

    public PageCursor() {
        this(10);
    }

    public PageCursor(int limit) {
        this(0, limit, 0L);
    }

    public PageCursor(int offset, int limit, long timestamp) {
        this.offset = offset;
        this.limit = limit;
        this.timestamp = timestamp;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Keeps limit; only offset and timestamp go back to zero.
     */
    public void reset() {
        this.offset = 0;
        this.timestamp = 0L;
    }
}
