package com.calbefen.net;

import android.util.Pair;
import android.util.SparseArray;

public class HostUrls {
    /**
     * Each pair holds an https base URL first and an http base URL second. Indices 0 and 2 share
     * the same second URL.
     */
    public static final SparseArray<Pair<String, String>> hosts = new SparseArray<>();

    static {
        hosts.put(0, new Pair<>("https://yanchu.shows.example/myshow/ajax/", "http://m.staging.example/myshow/ajax/"));
        hosts.put(1, new Pair<>("https://m.reviews.example/", "http://m.staging.example/"));
        hosts.put(2, new Pair<>("https://wx.shows.example/showsh/myshow/ajax/", "http://m.staging.example/myshow/ajax/"));
        hosts.put(3, new Pair<>("https://api.shows.example/", "http://api.be.avatar.movie.test.corp.example/api/"));
        hosts.put(4, new Pair<>("https://ad.shows.example/", "http://ad.movie.test.corp.example/"));
    }

    /**
     * SparseArray.get returns null for a missing key, so only indices 0 to 4 resolve.
     */
    public static Pair<String, String> getHostPair(int server) {
        return hosts.get(server);
    }
}
