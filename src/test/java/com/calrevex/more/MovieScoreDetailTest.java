/*
 * Starts ScoreDetailActivity with the extras the movie page's score row sets, against a
 * LocalApiServer that answers getMovieMarkDetail with two score bands. It first waits until the
 * request carrying movieid 1001 has arrived, then until the score bar view has parsed its
 * scoreDatas list. It then checks the title and the star rating derived from the score extra.
 * Last, it checks that tapping send as a signed-out user starts LoginActivity.
 */
package com.calrevex.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.ScreenSupport;
import com.calrevex.init.AppStart;
import com.calrevex.net.LocalApiServer;
import com.calrevex.wala.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A movie's score row opens its score page: the score out of 10 as stars, the served bands as bars; rating it asks a signed-out user to log in. */
@RunWith(RobolectricTestRunner.class)
public class MovieScoreDetailTest {

    @Test
    public void scoreShowsAsStarsAndRatingAsksForLogin() throws Exception {
        AppStart.agreed();
        try (LocalApiServer server = new LocalApiServer()) {
            // Each mark element is one band, so serving two leaves two entries in the bar's list.
            server.answer("com.calrevex.mobile.movie.getMovieMarkDetail", 200, "<data>"
                    + "<mark><name>9-10</name><percent>60</percent><percenY>70</percenY><percenN>30</percenN></mark>"
                    + "<mark><name>7-8</name><percent>40</percent><percenY>55</percenY><percenN>45</percenN></mark></data>");
            // as movie.MovieDetailActivity's score row builds it
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreDetailActivity.class);
            intent.putExtra("relatedid", "1001");
            intent.putExtra("score", "8.6");
            intent.putExtra("tag", "movie");
            intent.putExtra("title_name", "Hero");
            ScoreDetailActivity screen = Robolectric.buildActivity(ScoreDetailActivity.class, intent).setup().get();
            // lastForm is replaced on every request, so the method check that follows reads this
            // request's form.
            LocalApiServer.waitFor(() -> "1001".equals(server.lastForm.get("movieid")));

            assertEquals("com.calrevex.mobile.movie.getMovieMarkDetail", server.lastForm.get("method"));
            Object bar = screen.findViewById(R.id.score_detail_bar);
            // The response reaches the view through the main looper, so each poll idles it before
            // reading the private scoreDatas field.
            LocalApiServer.waitFor(() -> {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return ScreenSupport.field(bar, "scoreDatas") != null;
            });
            assertEquals(2, ((java.util.List<?>) ScreenSupport.field(bar, "scoreDatas")).size());
            assertEquals("Hero", ((TextView) screen.findViewById(R.id.movie_top_title)).getText().toString());
            // 8.6 of 10 is 4.3 of 5 stars, shown in half stars
            assertEquals(4.5f, ((RatingBar) screen.findViewById(R.id.score_detail_rating_bar)).getRating(), 0.01f);

            // No ScreenSupport.signIn call comes before this tap, so the user is signed out and
            // the tap starts LoginActivity.
            screen.findViewById(R.id.score_detail_send_wala).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
