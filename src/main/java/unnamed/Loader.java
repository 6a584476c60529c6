/*
 * Builds the request for a movie's score bands and turns the parsed reply into a MarkFeed. load
 * fills the request parameters and hands FeedLoader a converting callback. That callback runs
 * marks on the parsed MovieDetaiScoreFeed before the result reaches the caller's callback.
 */
package unnamed;

import com.calrevex.model.Feed;
import com.calrevex.model.MovieDetaiScore;
import com.calrevex.model.MovieDetaiScoreFeed;
import com.calrevex.xml.model.Mark;
import com.calrevex.xml.model.MarkFeed;

import java.util.HashMap;

/** The score details (marks) of a movie for the old score screen. */
public final class Loader {
    /**
     * Request type passed to FeedLoader.load together with the parameters.
     */
    private static final int TYPE_MOVIE_MARKS = 132;

    private Loader() {
    }

    public static void load(FeedCallbacks.FeedCallback callback, String movieId) {
        HashMap<String, String> params = FeedLoader.params("com.calrevex.mobile.movie.getMovieMarkDetail");
        // movieid is sent only when given; a null id leaves it out of the request.
        if (movieId != null) {
            params.put("movieid", movieId);
        }
        // the api's parser gives a MovieDetaiScoreFeed; the score screen reads its bands as a MarkFeed
        FeedLoader.load(new HotFeedLoader.ConvertingCallback<MovieDetaiScoreFeed>(callback, MovieDetaiScoreFeed.class) {
            @Override
            Feed convert(MovieDetaiScoreFeed scores) {
                return marks(scores);
            }
        }, TYPE_MOVIE_MARKS, params);
    }

    private static MarkFeed marks(MovieDetaiScoreFeed scores) {
        MarkFeed feed = new MarkFeed();
        // A reply without tabs gives an empty MarkFeed; otherwise each tab becomes one Mark, in
        // reply order.
        if (scores.movieDetailTabs != null) {
            for (MovieDetaiScore score : scores.movieDetailTabs) {
                Mark mark = new Mark();
                mark.name = score.name;
                mark.percent = score.percent;
                mark.perentY = score.percenY;
                mark.perentN = score.percenN;
                feed.addItem(mark);
            }
        }
        return feed;
    }
}
