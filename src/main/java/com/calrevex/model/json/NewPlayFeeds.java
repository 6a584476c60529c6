package com.calrevex.model.json;

import com.calrevex.model.Feed;

import java.util.List;

public class NewPlayFeeds extends Feed {
    /**
     * Response wrapper for the list of play entries in gewaMoviePlays.
     */
    public List<NewPlayingV81> gewaMoviePlays;
}
