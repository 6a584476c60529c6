package com.calrevex.model.json;

import com.calrevex.model.Feed;

public class TaskRewardFeed extends Feed {
    /**
     * Feed whose data is a single TaskReward; it may be null.
     */
    public TaskReward data;
}
