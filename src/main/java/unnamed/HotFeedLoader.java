package unnamed;

import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieFeed;
import com.calrevex.xml.model.FutureMovie;
import com.calrevex.xml.model.FutureMovieFeed;
import com.calrevex.xml.model.HotMovie;
import com.calrevex.xml.model.HotMovieFeed;
import com.calrevex.xml.model.MovieDetail;
import com.calrevex.xml.model.MovieDetailFeed;
import com.calrevex.xml.model.MovieVideoListFeed;

import java.util.HashMap;
import java.util.List;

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
        FeedLoader.load(asHotMovies(callback), TYPE_MOVIES, params);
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
        FeedLoader.load(asFutureMovies(callback), TYPE_MOVIES, params);
    }

    /**
     * The movie list answer is parsed into a MovieFeed (api type 17); the home page's lists read
     * it as the older HotMovieFeed, so the movies are handed on in that form.
     */
    private static FeedCallbacks.FeedCallback asHotMovies(final FeedCallbacks.FeedCallback callback) {
        return new Converting(callback) {
            @Override
            Feed convert(MovieFeed movies) {
                HotMovieFeed feed = new HotMovieFeed();
                List<Movie> list = !movies.movieList.isEmpty() ? movies.movieList : movies.hotMovieList;
                for (Movie movie : list) {
                    HotMovie hot = new HotMovie();
                    hot.movieId = movie.movieid;
                    hot.movieName = name(movie);
                    hot.logo = movie.logo;
                    hot.generalMark = movie.generalMark;
                    hot.highlight = movie.highlight;
                    hot.director = movie.director;
                    hot.actor = movie.actors;
                    hot.boughtcount = movie.boughtcount;
                    feed.addItem(hot);
                }
                return feed;
            }
        };
    }

    /**
     * The coming movies as the older FutureMovieFeed: the answer's hot list (最受关注), this week's
     * and the others (即将上映), grouped by parseData as that feed does.
     */
    private static FeedCallbacks.FeedCallback asFutureMovies(final FeedCallbacks.FeedCallback callback) {
        return new Converting(callback) {
            @Override
            Feed convert(MovieFeed movies) {
                FutureMovieFeed feed = new FutureMovieFeed();
                add(feed, movies.hotMovieList, 1);
                add(feed, movies.weekMovieList, 2);
                add(feed, movies.otherMovieList, 3);
                if (feed.getFutureMovieCount() == 0) {
                    add(feed, movies.movieList, 3);
                }
                feed.parseData();
                return feed;
            }
        };
    }

    private static void add(FutureMovieFeed feed, List<Movie> list, int category) {
        for (Movie movie : list) {
            FutureMovie future = new FutureMovie();
            future.id = movie.movieid;
            future.movieName = name(movie);
            future.generalMark = movie.generalMark;
            future.logo = movie.logo;
            future.director = movie.director;
            future.actors = movie.actors;
            future.length = movie.length;
            future.type = movie.type;
            future.language = movie.language;
            future.edition = movie.gcedition == null ? "" : movie.gcedition;
            future.videoid = movie.videoid == null ? "" : movie.videoid;
            future.presell = movie.presell == null ? "" : movie.presell;
            future.mpicount = movie.mpicount == null ? "" : movie.mpicount;
            future.xiangkan = movie.xiangkan;
            future.showDate = movie.releasedateDescForList != null ? movie.releasedateDescForList : movie.releasedate;
            feed.addItem(future, category);
        }
    }

    private static String name(Movie movie) {
        return movie.moviename != null && movie.moviename.length() > 0 ? movie.moviename : movie.movieName;
    }

    /** Hands the answer on to the screen's callback after turning the MovieFeed into its older form. */
    private abstract static class Converting extends ConvertingCallback<MovieFeed> {
        Converting(FeedCallbacks.FeedCallback callback) {
            super(callback, MovieFeed.class);
        }
    }

    /** Hands the answer on to the screen's callback after turning an answer of type F into the form the screen reads. */
    abstract static class ConvertingCallback<F extends Feed> implements FeedCallbacks.FeedCallback {
        private final FeedCallbacks.FeedCallback callback;
        private final Class<F> type;

        ConvertingCallback(FeedCallbacks.FeedCallback callback, Class<F> type) {
            this.callback = callback;
            this.type = type;
        }

        abstract Feed convert(F answer);

        @Override
        public void preLoad() {
            callback.preLoad();
        }

        @Override
        public void onLoad(Feed feed) {
            callback.onLoad(type.isInstance(feed) ? convert(type.cast(feed)) : feed);
        }

        @Override
        public void onPostCommon() {
            callback.onPostCommon();
        }

        @Override
        public void error() {
            callback.error();
        }

        @Override
        public void toast(String message) {
            callback.toast(message);
        }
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
        FeedLoader.load(asMovieDetail(callback), TYPE_MOVIES, params);
    }

    /** The movie's detail as the older MovieDetailFeed (the first movie of the answer). */
    private static FeedCallbacks.FeedCallback asMovieDetail(final FeedCallbacks.FeedCallback callback) {
        return new Converting(callback) {
            @Override
            Feed convert(MovieFeed movies) {
                MovieDetailFeed feed = new MovieDetailFeed();
                if (!movies.movieList.isEmpty()) {
                    Movie movie = movies.movieList.get(0);
                    MovieDetail detail = new MovieDetail();
                    detail.movieId = movie.movieid;
                    detail.movieName = name(movie);
                    detail.englishName = movie.englishname;
                    detail.language = movie.language;
                    detail.generalMark = movie.generalMark;
                    detail.type = movie.type;
                    detail.state = movie.state;
                    detail.director = movie.director;
                    detail.actors = movie.actors;
                    detail.length = movie.length;
                    detail.content = movie.content;
                    detail.logo = movie.logo;
                    detail.iscollect = movie.iscollect;
                    detail.videoid = movie.videoid == null ? "" : movie.videoid;
                    detail.highlight = movie.highlight == null ? "" : movie.highlight;
                    detail.mpicount = movie.mpicount == null ? "" : movie.mpicount;
                    detail.releasedate = date(movie.releasedate);
                    feed.setMovieDetail(detail);
                }
                return feed;
            }
        };
    }

    /** "yyyy-MM-dd" (or the time in ms) as ms; 0 when unknown. */
    private static long date(String text) {
        if (text == null || text.trim().length() == 0) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            try {
                return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).parse(text.trim()).getTime();
            } catch (java.text.ParseException e2) {
                return 0L;
            }
        }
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
