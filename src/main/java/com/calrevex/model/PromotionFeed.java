package com.calrevex.model;

/**
 * Unlike the feeds around it, this class does not extend Feed.
 */
public class PromotionFeed {
    public String discontent;
    public String distips;
    public String distitle;
}
