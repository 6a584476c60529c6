package com.calrevex.main.fragment;

/**
 * Records one event identified by a category and an action.
 */
public interface IGACollector {
    public void doCollect(String category, String action);

    /** The same event with a label and a value; collectors that keep only category and action drop them. */
    default void doCollect(String category, String action, String label, long value) {
        doCollect(category, action);
    }
}
