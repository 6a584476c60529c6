package unnamed;

import com.calrevex.xml.model.MovieVideoListFeed;

import java.util.HashMap;

/** Movie calls of the old screens: hot and future movies, a movie's detail and videos, seats. */
public final class HotFeedLoader {
    private static final int TYPE_MOVIES = 17;
    private static final int TYPE_SEATS = 59;

    private HotFeedLoader() {
    }

    /** The movies showing in the city. */
    public static void loadHotMovies(FeedCallbacks.FeedCallback callback, String cityCode) {
        HashMap<String, String> params = FeedLoader.params("com.calrevex.mobile.movie.getCurHotMovies");
        if (cityCode != null) {
            params.put("citycode", cityCode);
        }
        FeedLoader.load(callback, TYPE_MOVIES, params);
    }

    /** A page of the movies coming to the city, in the order sortType names. */
    public static void loadFutureMovies(FeedCallbacks.FeedCallback callback, String cityCode, String sortType,
                                        int pageNumber, int pageSize) {
        HashMap<String, String> params = FeedLoader.params("com.calrevex.mobile.movie.futureMovieList");
        if (cityCode != null) {
            params.put("citycode", cityCode);
        }
        params.put("tag", "all");
        if (sortType != null) {
            params.put("orderField", sortType);
        }
        params.put("from", String.valueOf(pageNumber * pageSize));
        params.put("maxnum", String.valueOf(pageSize));
        FeedLoader.load(callback, TYPE_MOVIES, params);
    }

    /** The detail of a movie. */
    public static void load(FeedCallbacks.FeedCallback callback, String movieId, String cityCode) {
        HashMap<String, String> params = FeedLoader.params("com.calrevex.mobile.movie.movieDetail");
        if (movieId != null) {
            params.put("movieid", movieId);
        }
        if (cityCode != null) {
            params.put("citycode", cityCode);
        }
        FeedLoader.load(callback, TYPE_MOVIES, params);
    }

    /** A page of the videos of a movie (JSON). */
    public static void load(FeedCallbacks.FeedCallback callback, String movieId, int from, int maxNum) {
        HashMap<String, String> params = FeedLoader.params("com.calrevex.mobile.movie.video");
        if (movieId != null) {
            params.put("movieId", movieId);
        }
        params.put("from", String.valueOf(from));
        params.put("maxnum", String.valueOf(maxNum));
        FeedLoader.load(callback, MovieVideoListFeed.class, params);
    }

    /** The seats of an order and the way to them (OrderSeatsFeed). */
    public static void loadSeatInfo(FeedCallbacks.FeedCallback callback, String tradeNo) {
        HashMap<String, String> params = FeedLoader.params("com.calrevex.mobile.order.findSeat");
        if (tradeNo != null) {
            params.put("tradeNo", tradeNo);
        }
        FeedLoader.load(callback, TYPE_SEATS, params);
    }
}
