package com.zalnovan.announce;

import com.zalnovan.net.YPResponse;

public class YPAnnounceResponse extends YPResponse {

    private YPAnnounce data;    // 公告

    /**
     * Returns the single announcement in the response, or null if none was set.
     */
    public YPAnnounce getData() {
        return data;
    }
}
