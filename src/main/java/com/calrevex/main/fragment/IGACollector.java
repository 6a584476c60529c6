package com.calrevex.main.fragment;

/**
 * Records one event identified by a category and an action.
 */
public interface IGACollector {
    /**
     * Every collector overrides one of the two forms; each default hands the event to the other
     * (the short form with no label and value, the long form without them).
     */
    default void doCollect(String category, String action) {
        doCollect(category, action, null, 0L);
    }

    /** The same event with a label and a value; collectors that keep only category and action drop them. */
    default void doCollect(String category, String action, String label, long value) {
        doCollect(category, action);
    }
}
