/*
 * Holds what one recommendation card of the circle needs: the recommend feed, its recommendation
 * data and titles, the user's follow counts and the circle fragment passed in. hidden only goes
 * from false to true through hideCard. deleteRecommend sends one request and ignores its answer,
 * so hiding the card is the caller's separate step.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calrevex.main.fragment.MovieCircleFragment;
import com.calrevex.model.Feed;
import com.calrevex.model.RecommendFeed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.CalrevexApp;

import java.util.HashMap;

/**
 * The recommendation card of the wala circle (RecommendHolder): the feed it shows (feedInfo),
 * its movies / actors / labels (attention) and titles, the user's follow counts (getAttention),
 * and the circle page that reloads the follows (attentionData). Closing the card deletes the
 * recommendation and hides the card.
 */
public class CircleCard {
    public RecommendFeed feedInfo;
    public RecommendFeed.RecommendData attention;
    public RecommendFeed.RecommendTitle titles;
    public MovieCircleFragment attentionData;
    /**
     * Only readable through getAttention and set only by the constructor. It stays null with the
     * no-argument constructor.
     */
    private RecommendFeed.RecommendAttention followCounts;
    private boolean hidden;

    public CircleCard() {
    }

    /** Takes the feed's recommendation, titles and the user's follow counts. */
    public CircleCard(RecommendFeed feed, RecommendFeed.RecommendAttention followCounts, MovieCircleFragment attentionData) {
        this.feedInfo = feed;
        // attention and titles stay null when feed or feed.data is null, so readers must check
        // them.
        if (feed != null && feed.data != null) {
            this.attention = feed.data.recommendData;
            this.titles = feed.data.title;
        }
        this.followCounts = followCounts;
        this.attentionData = attentionData;
    }

    public RecommendFeed.RecommendAttention getAttention() {
        return followCounts;
    }

    public boolean isHidden() {
        return hidden;
    }

    /** The card is no longer shown. */
    public void hideCard() {
        hidden = true;
    }

    /**
     * Asks the server not to show the recommendation again. No call of it is in the code; the
     * method name follows the recommend calls.
     */
    public void deleteRecommend(String recommendId) {
        // A null id sends no request.
        if (recommendId == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("recommendId", recommendId);
        params.put("method", "com.calrevex.mobile.recommend.deleteRecommend");
        // Both listeners are empty, so neither success nor failure changes this card's state.
        ApiRequest<Feed> request = new ApiRequest<Feed>(4, params, new Response.Listener<Feed>() {
            @Override
            public void onResponse(Feed response) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Queued through ImageLoader2's addRequest with the application context instead of a
        // screen's context.
        ImageLoader2.getInstance(CalrevexApp.getAppContext()).addRequest(null, request, true);
    }
}
