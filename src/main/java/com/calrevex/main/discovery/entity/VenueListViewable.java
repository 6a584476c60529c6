package com.calrevex.main.discovery.entity;

import com.calrevex.model.YPVenue;

import java.util.Collections;
import java.util.List;

public class VenueListViewable extends DiscoveryItem {

    public List<YPVenue> venues;

    public static VenueListViewable of(List<YPVenue> shopList) {
        final VenueListViewable venueListViewable = new VenueListViewable();
        // Read-only view over the caller's list. Changes through venues throw, but changes made to
        // shopList still show. A null shopList throws.
        venueListViewable.venues = Collections.unmodifiableList(shopList);
        return venueListViewable;
    }

    @Override
    public int getViewType() {
        return 18;
    }
}
