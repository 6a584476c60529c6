/*
 * Checks that WalaRelevanceView.setList replaces rather than appends its cards: after a two-item
 * list and then a one-item list, the view holds one child, and that child acts on the second
 * list's item.
 */
package com.calrevex.views;

import static org.junit.Assert.*;

import android.app.Activity;

import com.calrevex.model.json.MovieRelevance;
import com.calrevex.model.json.Relevance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WalaRelevanceViewTest {

    @Test
    public void aSecondListReplacesTheCardsOfTheFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WalaRelevanceView view = new WalaRelevanceView(activity);
        view.setList(Arrays.<Relevance>asList(movie("1"), movie("2")));

        MovieRelevance next = movie("3");
        view.setList(Collections.<Relevance>singletonList(next));
        // If the first list's cards had stayed in front, child 0 would belong to movie 1 and
        // next.checked would stay false.
        view.getChildAt(0).performClick();

        assertEquals(1, view.getChildCount());
        assertTrue(next.checked);
    }

    /**
     * Builds a relevance item with only id and name set; for id "3" the name is "Movie 3".
     */
    private static MovieRelevance movie(String id) {
        MovieRelevance movie = new MovieRelevance();
        movie.id = id;
        movie.name = "Movie " + id;
        return movie;
    }
}
