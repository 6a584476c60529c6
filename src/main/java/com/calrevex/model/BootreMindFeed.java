package com.calrevex.model;

/**
 * Feed whose only payload is one MarkMovie in data, null until set.
 */
public class BootreMindFeed extends Feed {
    public MarkMovie data;
}
