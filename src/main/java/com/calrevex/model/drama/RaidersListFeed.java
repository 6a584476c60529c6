package com.calrevex.model.drama;

import com.calrevex.model.Feed;

import java.util.ArrayList;
import java.util.List;

public class RaidersListFeed extends Feed {
    /**
     * Created empty with the feed. Callers add to this list directly.
     */
    public List<Raiders> mRaidersList = new ArrayList<>();
}
