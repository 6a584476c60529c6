package com.calrevex.model;

/**
 * Adds nothing to CommendAct and only gives it its own type.
 */
public class SearchCommendAct extends CommendAct {
}
