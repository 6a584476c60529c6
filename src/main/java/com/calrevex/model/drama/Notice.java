package com.calrevex.model.drama;

/**
 * 抢票说明
 */
public class Notice {
    /**
     * Plain field holder. Every field keeps its default until assigned.
     */
    public int id;
    public int type;
    public Drama drama;
    public String title;
    public String content;
    //可能为null
    public RaidersListFeed raidersListFeed;
}
