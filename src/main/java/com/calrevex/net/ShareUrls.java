/*
 * Builds absolute page addresses for sharing and linking, all from one mutable base, plus Intents
 * for the order and account screens. Every page address goes through buildUrl, so changing
 * baseUrl, or calling reset, moves all later links at once. withFrom then appends a from marker to
 * a finished address. Many public methods are plain aliases that delegate to one builder per kind
 * of page, so a page path change belongs only in that builder.
 */
package com.calrevex.net;

import android.content.Context;
import android.content.Intent;

import com.calrevex.activity.usercenter.UserOrderlistActivity;
import com.calrevex.usercenter.UsercenterMyaccount;

/**
 * Addresses of the mobile site: the base the api and the shared pages live under, and the links
 * the app shares for walas, movies, dramas, actors, cinemas and activities.
 */
public final class ShareUrls {

    /** The mobile site the app starts with. */
    public static final String DEFAULT_BASE_URL = "http://m.ticketapp.example";

    /** The mobile site in use; {@link #reset()} puts it back to the default. */
    public static String baseUrl = DEFAULT_BASE_URL;

    private ShareUrls() {
    }

    /** Goes back to the default site after repeated timeouts. */
    public static synchronized void reset() {
        baseUrl = DEFAULT_BASE_URL;
    }

    /** A page of the mobile site: "name" gives baseUrl + "/touch/" + name. */
    public static String buildUrl(String page) {
        // A null page is treated as empty, so buildUrl(null) yields baseUrl + "/touch/".
        if (page == null) {
            page = "";
        }
        // Absolute addresses pass through untouched, so a full link is never prefixed with the
        // base a second time.
        if (page.startsWith("http://") || page.startsWith("https://")) {
            return page;
        }
        // One leading slash is dropped, so "/movie/detail.xhtml" and "movie/detail.xhtml" both
        // give baseUrl + "/touch/movie/detail.xhtml".
        return baseUrl + "/touch/" + (page.startsWith("/") ? page.substring(1) : page);
    }

    /**
     * Picks the separator by whether a query already exists. For example, getMovieUrl("12", 3)
     * gives baseUrl + "/touch/movie/detail.xhtml?movieid=12&from=3", while an address without "?"
     * would get "?from=3".
     */
    private static String withFrom(String url, int from) {
        return url + (url.contains("?") ? "&" : "?") + "from=" + from;
    }

    public static String getWalaUrl(String commentId) {
        return buildUrl("wala/detail.xhtml?commentid=" + commentId);
    }

    /**
     * walaUrl and getCommentUrl are aliases of getWalaUrl and return the same address.
     */
    public static String walaUrl(String commentId) {
        return getWalaUrl(commentId);
    }

    public static String getCommentUrl(String commentId) {
        return getWalaUrl(commentId);
    }

    /** A wala shared with a red-packet tag, which the page uses to show the packet. */
    public static String getCommentShareUrl(String commentId, String tag) {
        String url = getWalaUrl(commentId);
        // A null or empty tag leaves the wala address as it is; otherwise the tag is appended
        // after the commentid query exactly as given.
        return tag == null || tag.length() == 0 ? url : url + "&tag=" + tag;
    }

    /** The shared page of a movie. */
    public static String getMovieUrl(String movieId) {
        // The one-argument form adds no from parameter, unlike getMovieUrl(movieId, from).
        return movieUrl(movieId);
    }

    public static String getMovieUrl(String movieId, int from) {
        return withFrom(buildUrl("movie/detail.xhtml?movieid=" + movieId), from);
    }

    public static String movieUrl(String movieId, int from) {
        return getMovieUrl(movieId, from);
    }

    public static String movieUrl(String movieId) {
        return buildUrl("movie/detail.xhtml?movieid=" + movieId);
    }

    public static String cinemaUrl(String cinemaId) {
        return getCinemaShareUrl(cinemaId);
    }

    /** The shared page of an activity. */
    public static String getActivityUrl(String activityId) {
        return getWebShareUrl(activityId);
    }

    public static String activityUrl(String activityId) {
        return getWebShareUrl(activityId);
    }

    /** The activity page as shared to WeChat (marked with from=1). */
    public static String getActivityWeixinUrl(String activityId) {
        return getAppShareUrl(activityId);
    }

    /**
     * Dramas, actors and the two-argument movie form all finish with withFrom, so each of these
     * addresses ends with from.
     */
    public static String getDramaShareUrl(String dramaId, int from) {
        return withFrom(buildUrl("drama/detail.xhtml?dramaid=" + dramaId), from);
    }

    public static String dramaUrl(String dramaId, int from) {
        return getDramaShareUrl(dramaId, from);
    }

    public static String getDramaPayUrl(String dramaId) {
        return buildUrl("drama/choose.xhtml?dramaid=" + dramaId);
    }

    public static String getActorUrl(String actorId, int from) {
        return withFrom(buildUrl("star/detail.xhtml?starid=" + actorId), from);
    }

    public static String actorUrl(String actorId, int from) {
        return getActorUrl(actorId, from);
    }

    public static String getActorShareUrl(String actorId, int from) {
        return getActorUrl(actorId, from);
    }

    public static String buildActorShareUrl(String actorId, int from) {
        return getActorUrl(actorId, from);
    }

    public static String getCinemaShareUrl(String cinemaId) {
        return buildUrl("cinema/detail.xhtml?cinemaid=" + cinemaId);
    }

    /**
     * The WeChat variants of the cinema and activity pages fix from to 1 on top of the plain share
     * address.
     */
    public static String getCinemaWeixinUrl(String cinemaId) {
        return withFrom(getCinemaShareUrl(cinemaId), 1);
    }

    public static String getWebShareUrl(String activityId) {
        return buildUrl("activity/detail.xhtml?activityid=" + activityId);
    }

    public static String getAppShareUrl(String activityId) {
        return withFrom(getWebShareUrl(activityId), 1);
    }

    /** The shared page of a movie video; a wala id, when given, points at that wala's video. */
    public static String build(String movieId, String videoNo, String walaId) {
        // The movie id is appended after buildUrl, so buildUrl only sees the fixed path. videono
        // and commentid follow only when non-empty: ("7", "2", null) gives baseUrl +
        // "/touch/movie/video.xhtml?movieid=7&videono=2".
        StringBuilder sb = new StringBuilder(buildUrl("movie/video.xhtml?movieid=")).append(movieId);
        if (videoNo != null && videoNo.length() > 0) {
            sb.append("&videono=").append(videoNo);
        }
        if (walaId != null && walaId.length() > 0) {
            sb.append("&commentid=").append(walaId);
        }
        return sb.toString();
    }

    public static String getOrderLink() {
        return buildUrl("home/orderDetail.xhtml");
    }

    /** The user's orders, where tickets and pickup codes are shown. */
    public static Intent buildIntent(Context context) {
        // Opens the order list screen; getTicketIntent returns this same Intent.
        return new Intent(context, UserOrderlistActivity.class);
    }

    public static Intent getTicketIntent(Context context) {
        return buildIntent(context);
    }

    /** The user's account page. */
    public static Intent getMyPageIntent(Context context) {
        return new Intent(context, UsercenterMyaccount.class);
    }
}
