package com.calrevex.model;

import java.util.ArrayList;
import java.util.List;

/**
 * list starts as an empty ArrayList, not null, at construction.
 */
public class PriorityFeed extends Feed {
    public List<Priority> list = new ArrayList<>();
}
