/*
 * Wraps a page of wished-for movies; the list starts empty, so callers never see null before it is
 * filled.
 */
package com.calrevex.model.json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of the movies the user wants to see (the answer of the wish list call).
 */
public class MovieAttentionWrapper implements Serializable {

    public List<MYMovie> list = new ArrayList<MYMovie>();

    public List<MYMovie> getList() {
        return list;
    }
}
