/*
 * Builds request descriptions (YPParam) for the gwapp json api; nothing is sent here. Two private
 * helpers fix the shared shape: get makes a GET to API plus a path, with the channel and the
 * current city code as query values, and post makes a POST with the channel and the login token as
 * a header. Each public builder picks a helper, adds a path tail and any extra values, and returns
 * the param for the caller to send.
 */
package com.calrevex.net;

import com.calrevex.base.LoginHelper;
import com.calrevex.util.AppConfig;
import com.calrevex.util.CityUtil;
import com.jaldaria.MYHost;
import com.zalnovan.net.YPParam;

import java.util.Map;

/**
 * Parameters of the json api calls about stars, movies, cinemas, walas and orders (the
 * gwapp api): the address, the http method (0 GET, 1 POST) and the query or form values.
 */
public final class ActorParamBuilder {
    /**
     * Every address is this prefix plus a path, so changing MYHost.calrevexBase moves every call
     * built here.
     */
    private static final String API = MYHost.calrevexBase + "/gwapp/api/v1";

    private ActorParamBuilder() {
    }

    private static YPParam get(String path) {
        YPParam param = new YPParam();
        param.setUrl(API + path);
        param.setHttpType(0);
        param.addParams("channelId", "80001");
        // The city code is read when the param is built, so a param built before a city change
        // keeps the old city.
        param.addParams("ci", CityUtil.getCityCode(AppConfig.context));
        return param;
    }

    private static YPParam post(String path) {
        YPParam param = new YPParam();
        param.setUrl(API + path);
        param.setHttpType(1);
        param.addParams("channelId", "80001");
        // The token is read at build time; a param built before login carries whatever getToken
        // returned then. POST params carry no city code.
        param.addHeader("token", LoginHelper.getInstance().getToken());
        return param;
    }

    /** A star's details. */
    public static YPParam buildActorDetailParam(String actorId) {
        return get("/celebrities/" + actorId);
    }

    /** The star shown on the artist page. */
    public static YPParam buildActorParam(String actorId) {
        // Identical to buildActorDetailParam: same path, same values.
        return get("/celebrities/" + actorId);
    }

    /** A star's pictures. */
    public static YPParam buildActorPosterParam(String actorId) {
        return get("/celebrities/" + actorId + "/photos");
    }

    /** The pictures (stills, posters) of a movie or star with the id. */
    public static YPParam build(String id) {
        // The owner id goes as the relatedId query value, not in the path, so one path serves
        // movie and star ids alike.
        YPParam param = get("/photos");
        param.addParams("relatedId", id);
        return param;
    }

    /** The cinemas the user follows. */
    public static YPParam build() {
        YPParam param = get("/follows/cinemas");
        // get alone adds no token, so this GET adds the token header itself.
        param.addHeader("token", LoginHelper.getInstance().getToken());
        return param;
    }

    /** Cancels a show order for the reason (its number as text). */
    public static YPParam build(String orderId, String reason) {
        YPParam param = post("/orders/" + orderId + "/cancel");
        // The order id is sent twice, in the path and again as a form value, next to the reason.
        param.addParams("orderId", orderId);
        param.addParams("reason", reason);
        return param;
    }

    /** A show order's details. */
    public static YPParam buildOrderDetailParam(String orderId) {
        YPParam param = get("/orders/" + orderId);
        // Like build(), a GET that also carries the token header.
        param.addHeader("token", LoginHelper.getInstance().getToken());
        return param;
    }

    /** The filter options of the cinema list (brands, services, halls). */
    public static YPParam buildParam() {
        return get("/cinemas/filters");
    }

    /** A movie's details. */
    public static YPParam getMovieDetailParam(String movieId) {
        return get("/movies/" + movieId);
    }

    public static YPParam movieDetailParam(String movieId) {
        // Alias of getMovieDetailParam.
        return getMovieDetailParam(movieId);
    }

    /** The cast of a movie. */
    public static YPParam getMovieActorsParam(String movieId) {
        return get("/movies/" + movieId + "/celebrities");
    }

    /** The id pair (movie id on both sides) of a movie. */
    public static YPParam shineIdParam(String movieId) {
        YPParam param = get("/movies/shineid");
        // Unlike getMovieDetailParam, the id goes as a query value on a fixed path.
        param.addParams("movieId", movieId);
        return param;
    }

    /** Posts a wala with the given form values. */
    public static YPParam buildParams(Map<String, String> values) {
        YPParam param = post("/comments");
        // A null map gives a wala post with only the channel and the token; entries with a null
        // key or value are skipped, not added.
        if (values != null) {
            for (Map.Entry<String, String> e : values.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    param.addParams(e.getKey(), e.getValue());
                }
            }
        }
        return param;
    }
}
