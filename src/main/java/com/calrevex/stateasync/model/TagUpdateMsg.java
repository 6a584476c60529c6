package com.calrevex.stateasync.model;

/**
 * Holds a single tag string that is empty by default.
 */
public class TagUpdateMsg {
    private String tag="";
}
