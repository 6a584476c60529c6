package com.calrevex.model.json;

import com.calrevex.model.Feed;
import java.io.Serializable;
import java.util.List;

/**
 * Holds two lists of movies, hot and coming, each null until set and returned as is.
 */
public class MYMovieFeed extends Feed implements Serializable {

    public List<MYMovie> hot;
    public List<MYMovie> coming;

    public List<MYMovie> getHot() {
        return hot;
    }

    public List<MYMovie> getComing() {
        return coming;
    }
}
