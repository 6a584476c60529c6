package com.calrevex.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.init.AppStart;
import com.calrevex.net.LocalApiServer;
import com.calrevex.wala.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A movie's score row opens its score page: the score out of 10 as stars; rating it asks a signed-out user to log in. */
@RunWith(RobolectricTestRunner.class)
public class MovieScoreDetailTest {

    @Test
    public void scoreShowsAsStarsAndRatingAsksForLogin() throws Exception {
        AppStart.agreed();
        try (LocalApiServer server = new LocalApiServer()) {
            // as movie.MovieDetailActivity's score row builds it
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreDetailActivity.class);
            intent.putExtra("relatedid", "1001");
            intent.putExtra("score", "8.6");
            intent.putExtra("tag", "movie");
            intent.putExtra("title_name", "Hero");
            ScoreDetailActivity screen = Robolectric.buildActivity(ScoreDetailActivity.class, intent).setup().get();
            LocalApiServer.waitFor(() -> "1001".equals(server.lastForm.get("movieid")));

            assertEquals("com.calrevex.mobile.movie.getMovieMarkDetail", server.lastForm.get("method"));
            assertEquals("Hero", ((TextView) screen.findViewById(R.id.movie_top_title)).getText().toString());
            // 8.6 of 10 is 4.3 of 5 stars, shown in half stars
            assertEquals(4.5f, ((RatingBar) screen.findViewById(R.id.score_detail_rating_bar)).getRating(), 0.01f);

            screen.findViewById(R.id.score_detail_send_wala).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
