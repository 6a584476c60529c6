package com.calrevex.model.json;

import static org.junit.Assert.*;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A cinema's banner answer gives the banners of the movie asked for, and none for a movie it has none of. */
@RunWith(RobolectricTestRunner.class)
public class CinemaBannerFeedTest {

    @Test
    public void aMovieWithoutBannersAddsNone() {
        CinemaBannerFeed feed = new Gson().fromJson(
                "{\"code\":\"0000\",\"data\":{\"m1\":[{\"title\":\"Hero week\",\"link\":\"https://m.example.test/a\"}]}}",
                CinemaBannerFeed.class);

        feed.parseMovieList("m2");
        assertTrue(feed.movielist.isEmpty());
        assertTrue(feed.adverList.isEmpty());

        feed.parseMovieList("m1");
        assertEquals("Hero week", feed.movielist.get(0).title);
        assertEquals("https://m.example.test/a", feed.adverList.get(0).link);
    }
}
