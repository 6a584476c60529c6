package com.calrevex.model;

/**
 * Each remind setting is held as a string, not a boolean, and is null until set.
 */
public class PushSettingFeed extends Feed {
    private static final long serialVersionUID = 4856958712060399175L;
    public String opiRemind;
    public String viewmovieRemind;
    public String walaRemind;
}
