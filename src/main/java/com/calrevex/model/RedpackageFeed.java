package com.calrevex.model;

/**
 * Both fields are null until assigned, with no defaults set.
 */
public class RedpackageFeed extends Feed {
    public String redEnvelopeTag;
    public String value;
}
