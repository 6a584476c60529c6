package com.calrevex.model.json;

import com.calrevex.model.Feed;

/**
 * Response wrapper whose data field holds a single Label.
 */
public class LabelFeed extends Feed {
    public Label data;
}
