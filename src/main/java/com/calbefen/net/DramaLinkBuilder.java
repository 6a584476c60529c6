/*
 * Stateless static helpers: each forwards its id and from value unchanged to the matching
 * ShareUrls method and returns that result. The private constructor prevents instances.
 */
package com.calbefen.net;

import com.calrevex.net.ShareUrls;

/**
 * Web addresses shared for movies, actors and dramas; from tells the page where the share came
 * from. The addresses are the app's ShareUrls.
 */
public final class DramaLinkBuilder {

    private DramaLinkBuilder() {
    }

    public static String buildMovieUrl(String movieId, int from) {
        return ShareUrls.getMovieUrl(movieId, from);
    }

    public static String buildActorUrl(String actorId, int from) {
        return ShareUrls.getActorUrl(actorId, from);
    }

    public static String buildShareUrl(String dramaId, int from) {
        return ShareUrls.getDramaShareUrl(dramaId, from);
    }
}
