package com.calrevex.model;

import com.calrevex.model.drama.Drama;

/**
 * Wraps one Drama, and the field is null until assigned.
 */
public class SaleFeed {
    public Drama drama;
}
