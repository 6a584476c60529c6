/*
 * Sends play, movie, goods, seat and order requests through FeedLoader. Each method starts from
 * FeedLoader.params with the server method name, adds its arguments by key, and loads with either
 * a type number or a parser handler. The three fetch overloads are told apart only by their
 * argument types, so which request goes out depends on the arguments passed: three strings ask for
 * plays, two strings for a cinema's movies, and an int with a string for the rank.
 */
package unnamed;

import com.calrevex.model.parser.SeatInfoHandler;

import java.util.HashMap;

/**
 * Play and order calls of the old screens: a movie's plays at a cinema on a day, the movies a
 * cinema shows, the rank of the day, the seats of a play, the goods of a cinema and the
 * removal of an order.
 */
public final class PlayFeedFetcher {
    /**
     * Type numbers handed to FeedLoader.load; the two movie calls share TYPE_MOVIES.
     */
    private static final int TYPE_RESULT = 4;
    private static final int TYPE_PLAYS = 12;
    private static final int TYPE_MOVIES = 17;
    private static final int TYPE_GOODS = 51;

    private PlayFeedFetcher() {
    }

    /**
     * Null values are left out, so the request carries no key rather than an empty or null value.
     */
    private static void put(HashMap<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    /** The plays (PlayFeed) of the movie at the cinema on the day. */
    public static void fetch(FeedCallbacks.FeedCallback callback, String movieId, String cinemaId, String playDate) {
        HashMap<String, String> params = FeedLoader.params("com.calrevex.mobile.playItem.curMpiList");
        put(params, "movieid", movieId);
        put(params, "cinemaid", cinemaId);
        put(params, "playdate", playDate);
        FeedLoader.load(callback, TYPE_PLAYS, params);
    }

    /** The movies (MovieFeed) the cinema shows; playDate is not sent, the call takes none. */
    public static void fetch(FeedCallbacks.FeedCallback callback, String cinemaId, String playDate) {
        HashMap<String, String> params = FeedLoader.params("com.calrevex.mobile.movie.getMovieByCinemaid");
        put(params, "cinemaid", cinemaId);
        FeedLoader.load(callback, TYPE_MOVIES, params);
    }

    /** The first maxNum movies (MovieFeed) of yesterday's box office rank in the city. */
    public static void fetch(FeedCallbacks.FeedCallback callback, int maxNum, String cityCode) {
        HashMap<String, String> params = FeedLoader.params("com.calrevex.mobile.movie.lastDayRankMovieList");
        put(params, "citycode", cityCode);
        // maxnum is always sent, even when it is zero; citycode is sent only when given.
        params.put("maxnum", String.valueOf(maxNum));
        FeedLoader.load(callback, TYPE_MOVIES, params);
    }

    /** The goods (GoodsFeed) sold at the cinema. */
    public static void fetchGoods(FeedCallbacks.FeedCallback callback, String cinemaId) {
        HashMap<String, String> params = FeedLoader.params("com.calrevex.mobile.goods.getMealListByCinemaid");
        put(params, "cinemaid", cinemaId);
        FeedLoader.load(callback, TYPE_GOODS, params);
    }

    /**
     * The seat map (SeatInfoFeed) of the play. No other screen makes this call, so its method
     * name follows the play item calls beside it.
     */
    public static void loadSeatInfo(FeedCallbacks.FeedCallback callback, String mpid, String memberEncode) {
        HashMap<String, String> params = FeedLoader.params("com.calrevex.mobile.playItem.seatInfo");
        put(params, "mpid", mpid);
        put(params, "memberEncode", memberEncode);
        // Seat data goes through a SeatInfoHandler instead of a type number.
        FeedLoader.load(callback, new SeatInfoHandler(), params);
    }

    /**
     * Same request under the other name.
     */
    public static void getSeatInfo(FeedCallbacks.FeedCallback callback, String mpid, String memberEncode) {
        loadSeatInfo(callback, mpid, memberEncode);
    }

    /**
     * Removes the order from the member's list. No other screen makes this call, so its method
     * name follows the order calls beside it.
     */
    public static void deleteOrder(FeedCallbacks.FeedCallback callback, String tradeNo, String memberEncode) {
        HashMap<String, String> params = FeedLoader.params("com.calrevex.mobile.order.delOrder");
        // A null tradeNo or memberEncode is simply not sent, and the request still goes out.
        put(params, "tradeNo", tradeNo);
        put(params, "memberEncode", memberEncode);
        FeedLoader.load(callback, TYPE_RESULT, params);
    }
}
