/*
 * Holds the movie and show service base addresses as constants built from MYHost; several names
 * alias one value.
 */
package unnamed;

import com.jaldaria.MYHost;

/**
 * Base addresses of the movie (cinema, seat, order) and show services.
 */
public final class ApiConfig {
    /** The movie service. */
    public static final String BASE_URL = MYHost.calrevexBase + "/gwapp/api";
    /**
     * Same string as BASE_URL and MOVIE_BASE_URL.
     */
    public static final String baseUrl = BASE_URL;
    public static final String MOVIE_BASE_URL = BASE_URL;
    /** The show (drama) service. */
    public static final String SHOW_BASE_URL = MYHost.showBase;
    public static final String SHOW_URL = MYHost.showBase;

    private ApiConfig() {
    }
}
