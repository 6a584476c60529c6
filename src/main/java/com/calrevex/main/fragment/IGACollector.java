package com.calrevex.main.fragment;

/**
 * Records one event identified by a category and an action.
 */
public interface IGACollector {
    public void doCollect(String category, String action);
}
