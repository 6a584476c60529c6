package com.calrevex.net.my;

import android.util.Pair;
import android.util.SparseArray;

public class BaseUrlTable {

    // Online (first) and test (second) base URLs, keyed by index.
    public static final SparseArray<Pair<String, String>> urlPairs = new SparseArray<>();
    static {
        urlPairs.put(0, new Pair<>("https://shows.example/show/ajax/", "http://m.staging.example/show/ajax/"));

        urlPairs.put(1, new Pair<>("https://m.reviews.example/", "http://m.staging.example/"));

        urlPairs.put(2, new Pair<>("https://mini.movies.example/showapp/show/ajax/", "http://m.staging.example/show/ajax/"));
        urlPairs.put(3, new Pair<>("https://api.movies.example/", "http://api.test.example/api/"));

        urlPairs.put(4, new Pair<>("https://ad.movies.example/", "http://ad.test.example/"));

        // Index 5 has the same URL in both slots, so the :api setting does not change it.
        urlPairs.put(5, new Pair<>("https://api.movies.example/", "https://api.movies.example/"));

        // Index 6 is the app's own api (the gwapp/api/... calls), the host MYHost names.
        urlPairs.put(6, new Pair<>(com.jaldaria.MYHost.calrevexBase + "/", com.jaldaria.MYHost.calrevexBase + "/"));

    }

    /**
     * Returns null for an index with no entry; getBaseUrl then falls back to an empty base URL.
     */
    public static Pair<String, String> getUrlPair(int index) {
        return urlPairs.get(index);
    }

}
