/*
 * Holds the base addresses that request code prefixes to its paths. The private constructor keeps
 * the class from being instantiated, and all members are static.
 */
package com.jaldaria;

/**
 * Base addresses of the services the show, order, wish, search and ad requests of
 * MYParamFactory go to. Paths are appended to them as they are.
 */
public final class MYHost {
    // The bases are not final, so a test can point the requests at a local server.
    /**
     * The app's own gateway (follows, advices, orders of the user).
     */
    public static String calrevexBase = "https://api.ticketapp.example";
    /**
     * The show (drama) ticketing service.
     */
    public static String showBase = "https://yanchu.shows.example/myshow/ajax";
    /**
     * The bases from here down are final and cannot be reassigned at run time, unlike the two
     * above.
     */
    public static final String wishBase = "https://api.shows.example";
    public static final String mixedOrderBase = "https://api.ticketapp.example/gwapp/api/v1";
    public static final String searchBase = "https://api.ticketapp.example";
    /**
     * The ad slot service; requests go to this address without a path.
     */
    public static final String adUrl = "https://ad.shows.example/api/ads";

    private MYHost() {
    }
}
