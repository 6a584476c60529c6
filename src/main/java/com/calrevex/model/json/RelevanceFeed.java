package com.calrevex.model.json;

import com.calrevex.model.Feed;

public class RelevanceFeed extends Feed {
    /**
     * Fixed so Java serialization stays compatible when fields change.
     */
    private static final long serialVersionUID = 1387995760473431775L;

    public RelevanceRecommend recommend;
}
