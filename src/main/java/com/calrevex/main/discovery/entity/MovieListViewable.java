package com.calrevex.main.discovery.entity;

import com.calrevex.model.json.MYMovie;

import java.util.ArrayList;
import java.util.List;

public class MovieListViewable extends DiscoveryItem {
    /**
     * Both lists start empty rather than null. The view type is 2.
     */
    public List<MYMovie> movies = new ArrayList<>();
    public List<MYMovie> otherMovies = new ArrayList<>();


    @Override
    public int getViewType() {
        return 2;
    }
}
