package com.calrevex.model.drama;

import com.calrevex.model.Feed;

import java.util.ArrayList;
import java.util.List;

public class ThreaterAdvertFeed extends Feed {
    private static final long serialVersionUID = 1403221048796413634L;
    public List<ThreaterAdvert> threaterAdverts;

    public ThreaterAdvertFeed() {
        threaterAdverts = new ArrayList<>();
    }
    /**
     * Null is stored as given, with no check.
     */
    public void addItem(ThreaterAdvert threaterAdvert){
        threaterAdverts.add(threaterAdvert);
    }
}
