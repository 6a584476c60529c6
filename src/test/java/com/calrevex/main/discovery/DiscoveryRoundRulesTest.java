/*
 * Exercises DiscoveryLoader with no screen or network. JSON built by shows() and venues() is
 * parsed with Gson into the response types and handed straight to the loader's handle methods.
 * Listener records only loading reports and show rows; the loader also writes rows into the
 * DiscoveryItemStore it was built with, read through items. The second test opens a round by hand,
 * setting loadState and the load flags, then ends each request with one handle call, in the same
 * order as a real round.
 */
package com.calrevex.main.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbefen.model.show.DramaListFeed;
import com.calrevex.R;
import com.calrevex.main.discovery.entity.AdBannerViewable;
import com.calrevex.main.discovery.entity.BooleanViewable;
import com.calrevex.main.discovery.entity.DrareVelAdViewable;
import com.calrevex.main.discovery.entity.HotShowsViewable;
import com.calrevex.main.discovery.entity.VenueListViewable;
import com.calrevex.model.YPShowVenuesResponse;
import com.calrevex.model.json.MYMovie;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules of one home-page loading round: which answers make a row, and when the round counts
 * as failed (only when every request failed).
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryRoundRulesTest {

    /** Records what the loader reports once the round is over. */
    static class Listener implements DiscoveryLoader.DiscoveryListener {
        /**
         * Each onLoadingChanged call appends its hasError value, so the last element is the
         * verdict of the latest round.
         */
        final List<Boolean> loadings = new ArrayList<>();
        final List<HotShowsViewable> shows = new ArrayList<>();

        @Override public void onAdsLoaded(AdBannerViewable adBanner) { }
        @Override public void onSecondAdsLoaded(DrareVelAdViewable adBanner) { }
        @Override public void onEmptyStateChanged(BooleanViewable booleanViewable) { }
        @Override public void onVenuesLoaded(VenueListViewable venues) { }
        @Override public void onComingLoaded(List<MYMovie> movies) { }
        @Override public void onHotLoaded(List<MYMovie> movies) { }
        @Override public void onLoadingChanged(boolean hasError) { loadings.add(hasError); }
        @Override public void onShowsLoaded(List<HotShowsViewable> shows) { this.shows.addAll(shows); }
    }

    /**
     * Builds a successful feed of count shows named show0, show1 and so on, each with price range
     * "80-280"; a count of 0 gives an empty data array.
     */
    private static DramaListFeed shows(int count) {
        StringBuilder json = new StringBuilder("{\"success\":true,\"code\":\"200\",\"data\":[");
        for (int i = 0; i < count; i++) {
            json.append(i == 0 ? "" : ",").append("{\"name\":\"show").append(i).append("\",\"priceRange\":\"80-280\",\"inventoryCount\":\"50\"}");
        }
        return new Gson().fromJson(json.append("]}").toString(), DramaListFeed.class);
    }

    /**
     * Builds a venues response whose data holds count empty objects; only the number of entries
     * matters here.
     */
    private static YPShowVenuesResponse venues(int count) {
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (int i = 0; i < count; i++) {
            json.append(i == 0 ? "" : ",").append("{}");
        }
        return new Gson().fromJson(json.append("]}").toString(), YPShowVenuesResponse.class);
    }

    @Test
    public void aShowCategoryNeedsThreeShowsAndVenuesNeedTwo() {
        DiscoveryItemStore store = new DiscoveryItemStore();
        DiscoveryLoader loader = new DiscoveryLoader(store);
        Listener listener = new Listener();
        loader.setListener(listener);

        // two concerts answer: the request succeeded, but no concert row is made
        loader.handleDramaList(shows(2), 1);
        assertTrue(listener.shows.isEmpty());
        assertTrue(loader.resultState != 0);
        // three plays make the plays row, titled by their type, with the shows and their prices
        loader.handleDramaList(shows(3), 4);
        assertEquals(1, listener.shows.size());
        HotShowsViewable plays = listener.shows.get(0);
        assertEquals(R.string.discovery_hot_drama_title, plays.titleRes);
        assertEquals(3, plays.dramas.size());
        // The "80-280" range set by shows() ends up as minPreice "80" and maxPrice "280" on each
        // show.
        assertEquals("80", plays.dramas.get(0).minPreice);
        assertEquals("280", plays.dramas.get(0).maxPrice);
        // The same row object is both reported to the listener and added to the store.
        assertTrue(store.items.contains(plays));

        // one venue is not enough for the venues row (and counts as a failure); two are
        DiscoveryLoader venuesOnly = new DiscoveryLoader(new DiscoveryItemStore());
        venuesOnly.setListener(new Listener());
        venuesOnly.handleVenues(venues(1));
        assertEquals(0, venuesOnly.resultState);
        assertTrue(venuesOnly.store.items.isEmpty());
        venuesOnly.handleVenues(venues(2));
        assertTrue(venuesOnly.resultState != 0);
        assertTrue(venuesOnly.store.items.get(0) instanceof VenueListViewable);
    }

    @Test
    public void aRoundFailsOnlyWhenEveryRequestFailed() {
        DiscoveryItemStore store = new DiscoveryItemStore();
        DiscoveryLoader loader = new DiscoveryLoader(store);
        Listener listener = new Listener();
        loader.setListener(listener);

        // a round of three requests: nothing is reported until the last one ends
        loader.loadState = 0;
        loader.setLoadFlag(true, 2);          // hot movies
        loader.setLoadFlag(true, 4);          // coming movies
        loader.setLoadFlag(true, 1 << 16);    // plays
        assertFalse(loader.isIdle());
        // A null answer ends its request as a failure.
        loader.handleHotMovies(null);
        loader.handleComingMovies(null);
        assertTrue(listener.loadings.isEmpty());
        loader.handleDramaList(null, 4);
        assertTrue(loader.isIdle());
        // TRUE means the round ended with an error, since all three answers were null.
        assertEquals(Boolean.TRUE, listener.loadings.get(listener.loadings.size() - 1));
        assertFalse(loader.isComplete());

        // the next round: one of the three answers, so the round has loaded
        listener.loadings.clear();
        loader.setLoadFlag(true, 2);
        loader.setLoadFlag(true, 4);
        loader.setLoadFlag(true, 1 << 16);
        loader.handleHotMovies(null);
        loader.handleComingMovies(null);
        // Only this answer succeeds, and three shows are enough to make a row, so the verdict
        // becomes FALSE.
        loader.handleDramaList(shows(3), 4);
        assertEquals(Boolean.FALSE, listener.loadings.get(listener.loadings.size() - 1));
        assertFalse("a round is complete only when all twelve requests succeeded", loader.isComplete());
    }
}
