/*
 * Receives a menu choice as a position plus either a sub-position or, for named entries such as
 * shows, a name.
 */
package com.calrevex.main.fragment;

/**
 * Receives menu choices: the page or menu position, with a sub-position or, for shows, a name.
 */
public interface OnMenuSelector {

    void onSelect(int position, int subIndex);

    /** Selectors with no named entries ignore this. */
    default void onSelect(int position, String name) {
    }
}
