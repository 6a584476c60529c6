/*
 * Opens MovieDetailActivity under an xhdpi screen qualifier with only a movieid extra, as a movie
 * link would, and serves a minimal movieDetail answer. It waits until some view under the content
 * root shows the served movie name. It then checks that the screen stayed open and shows that
 * name.
 */
package com.calrevex.movie;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.calrevex.activity.ScreenSupport;
import com.calrevex.init.AppStart;
import com.calrevex.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A movie link (calrevex://...?type=movie&movieid=) opens the movie's page on a phone screen, filled from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class MovieLinkDetailTest {

    @Test
    public void movieLinkShowsTheMovieFromTheServer() throws Exception {
        AppStart.agreed();
        try (LocalApiServer server = new LocalApiServer()) {
            server.answer("com.calrevex.mobile.movie.movieDetail", 200,
                    "<data><movie><movieid>1001</movieid><moviename>Hero</moviename>"
                            + "</movie></data>");
            // as com.calrevex.CommonInvokerActivity builds it for the link
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class);
            // Only the id is passed; the name on the page can come only from the movieDetail
            // answer.
            intent.putExtra("movieid", "1001");
            MovieDetailActivity screen = Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get();
            View page = screen.findViewById(android.R.id.content);
            // The check runs on the content root rather than one view id, so it does not depend on
            // which view the page puts the name in.
            LocalApiServer.waitFor(() -> ScreenSupport.showsText(page, "Hero"));

            assertFalse(screen.isFinishing());
            assertTrue(ScreenSupport.showsText(page, "Hero"));
        }
    }
}
