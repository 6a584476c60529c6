package com.jaldaria.movie;

import com.zalnovan.net.YPResponse;
import com.zalnovan.ypbuild.UnProguardable;

import java.util.List;

public class MYMovieAttentionResponse extends YPResponse {

    public List<MYMovie> data;
    public PageBean paging;

    /**
     * Non-static inner class, so each PageBean references its enclosing response.
     */
    public class PageBean implements UnProguardable {
        public int limit;
        public int offset;
        public int total;
        public boolean hasMore;
    }
}
