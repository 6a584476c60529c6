/*
 * Static helpers that build the request parameters for the old cinema screens and send them
 * through FeedLoader. Each call starts from FeedLoader.params with a method name and adds only the
 * arguments that are present. It then passes a type constant that tells FeedLoader which feed to
 * parse the answer into, and the result reaches the given callback.
 */
package unnamed;

import com.calrevex.util.user.UserManager;

import java.util.HashMap;

/** Cinema calls of the old screens: detail, search, the member's cinemas, ticket machine help. */
public final class CinemaDetailLoader {
    /**
     * Search and the member's cinemas both parse into CinemaFeed, so they share this type.
     */
    private static final int TYPE_CINEMAS = 7;
    private static final int TYPE_DETAIL = 11;
    private static final int TYPE_TICKET_HELP = 36;

    private CinemaDetailLoader() {
    }

    /** The detail of a cinema (CinemaDetailFeed). */
    public static void loadDetail(FeedCallbacks.FeedCallback callback, String cinemaId, String cityCode) {
        HashMap<String, String> params = FeedLoader.params("com.calrevex.mobile.cinema.cinemaDetail");
        // A null id or city code is left out of the request rather than sent as "null".
        if (cinemaId != null) {
            params.put("cinemaid", cinemaId);
        }
        if (cityCode != null) {
            params.put("citycode", cityCode);
        }
        FeedLoader.load(callback, TYPE_DETAIL, params);
    }

    /** Where the ticket machines of the order's cinema stand (TicketHelperFeed). */
    public static void loadMachinePosition(FeedCallbacks.FeedCallback callback, String diaryId) {
        HashMap<String, String> params = FeedLoader.params("com.calrevex.mobile.cinema.ticketHelp");
        if (diaryId != null) {
            params.put("diaryid", diaryId);
        }
        FeedLoader.load(callback, TYPE_TICKET_HELP, params);
    }

    /** A page of the cinemas named like keyword in the city (CinemaFeed), nearest first. */
    public static void searchCinemas(FeedCallbacks.FeedCallback callback, String keyword, String cityCode,
                                     int from, int maxNum, Double longitude, Double latitude, String fields) {
        HashMap<String, String> params = FeedLoader.params("com.calrevex.mobile.cinema.searchCinema");
        if (keyword != null) {
            params.put("keyword", keyword);
        }
        if (cityCode != null) {
            params.put("citycode", cityCode);
        }
        // from and maxnum page the results, for example from 20 with maxnum 10 asks for the third
        // page of ten.
        params.put("from", String.valueOf(from));
        params.put("maxnum", String.valueOf(maxNum));
        // Coordinates are sent only when both are known, with longitude as pointx and latitude as
        // pointy; without them no distance ordering data is sent.
        if (longitude != null && latitude != null) {
            params.put("pointx", String.valueOf(longitude));
            params.put("pointy", String.valueOf(latitude));
        }
        if (fields != null) {
            params.put("fields", fields);
        }
        // The member token is added only when one exists and is non-empty, so signed-out searches
        // still work.
        String memberEncode = UserManager.getMemberEncode();
        if (memberEncode != null && memberEncode.length() > 0) {
            params.put("memberEncode", memberEncode);
        }
        FeedLoader.load(callback, TYPE_CINEMAS, params);
    }

    /** A page of the cinemas the member collected (CinemaFeed), nearest first. */
    public static void loadCinemas(FeedCallbacks.FeedCallback callback, int from, int maxNum, String cityCode,
                                   Double longitude, Double latitude) {
        HashMap<String, String> params = FeedLoader.params("com.calrevex.mobile.cinema.cinemaListByMy");
        // Paging is always sent, and city code and position are optional as in the search.
        params.put("from", String.valueOf(from));
        params.put("maxnum", String.valueOf(maxNum));
        if (cityCode != null) {
            params.put("citycode", cityCode);
        }
        if (longitude != null && latitude != null) {
            params.put("pointx", String.valueOf(longitude));
            params.put("pointy", String.valueOf(latitude));
        }
        FeedLoader.load(callback, TYPE_CINEMAS, params);
    }
}
