/*
 * Tests the movie detail page reached through the medium router. Each test answers one movie id on
 * a LocalServer, builds the intent from MovieDetailParams via ProviderLoader, starts
 * MYCalrevexMovieDetailActivity with it and waits for a view to fill in. The cases cover a normal
 * movie with its buy button, a source string ending in a comma combined with a duration, and a
 * server error answer that must switch to the error view. Each test uses its own movie id, so its
 * canned answer matches only its own request.
 */
package com.drarevel.android.presentation.mediumstudio.moviedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calrevex.CalrevexApp;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.calrevex.medium.services.MYCalrevexMovieDetailActivity;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.testing.AppStart;
import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailTest {

    /**
     * A movie link resolves to MYCalrevexMovieDetailActivity and shows the movie's name and the
     * buy button's label.
     */
    @Test
    public void movieLinkOpensDetailWithTheMovie() throws Exception {
        CalrevexApp app = AppStart.agreed();
        try (LocalServer server = new LocalServer()) {
            // showst 3 and score 9.1 are the movie state under which the buy button reads 特惠购票 in
            // this test.
            server.answer("mmdb/movie/v5/42.json",
                    "{\"data\":{\"movie\":{\"id\":42,\"nm\":\"流浪星球\",\"enm\":\"Wandering Planet\",\"showst\":3,\"sc\":9.1}}}");
            MediumRouter.MovieDetailParams params = new MediumRouter.MovieDetailParams();
            params.movieId = 42;
            params.movieName = "流浪星球";
            Intent intent = ProviderLoader.<MediumRouter, MediumRouter>load(app, MediumRouter.class).movieDetail(params);
            // Checks the router's intent against the manifest before the activity is built from
            // it.
            String target = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            assertEquals(MYCalrevexMovieDetailActivity.class.getName(), target);

            Activity activity = Robolectric.buildActivity(MYCalrevexMovieDetailActivity.class, intent).setup().get();
            boolean shown = AppStart.idleUntil(5000, () -> {
                // cnm stays null until the detail layout is inflated, so the wait guards against
                // it.
                TextView name = activity.findViewById(R.id.cnm);
                return name != null && "流浪星球".contentEquals(name.getText());
            });
            assertTrue(server.requests + "\n" + AppStart.dump(activity.getWindow().getDecorView()), shown);
            TextView buy = activity.findViewById(R.id.movie_detail_buy);
            assertEquals("特惠购票", buy.getText().toString());
        }
    }

    /** A source ending in a comma, with a duration, still shows the source and the duration. */
    @Test
    public void sourceEndingInACommaShowsWithTheDuration() throws Exception {
        CalrevexApp app = AppStart.agreed();
        try (LocalServer server = new LocalServer()) {
            // src is 中国大陆 followed by a trailing comma, and dur is 120.
            server.answer("mmdb/movie/v5/44.json",
                    "{\"data\":{\"movie\":{\"id\":44,\"nm\":\"流浪星球\",\"showst\":3,\"src\":\"中国大陆,\",\"dur\":120}}}");
            MediumRouter.MovieDetailParams params = new MediumRouter.MovieDetailParams();
            params.movieId = 44;
            params.movieName = "流浪星球";
            Intent intent = ProviderLoader.<MediumRouter, MediumRouter>load(app, MediumRouter.class).movieDetail(params);
            Activity activity = Robolectric.buildActivity(MYCalrevexMovieDetailActivity.class, intent).setup().get();
            boolean shown = AppStart.idleUntil(5000, () -> {
                TextView area = activity.findViewById(R.id.tv_area_len);
                // The area line must begin with the source text and contain " / 120", the duration
                // after a slash separator; the check does not depend on how the trailing comma is
                // handled.
                return area != null && area.getText().toString().startsWith("中国大陆")
                        && area.getText().toString().contains(" / 120");
            });
            assertTrue(server.requests + "\n" + AppStart.dump(activity.getWindow().getDecorView()), shown);
        }
    }

    /** A server error for the movie shows the page error view, and no buy button. */
    @Test
    public void serverErrorShowsTheErrorView() throws Exception {
        CalrevexApp app = AppStart.agreed();
        try (LocalServer server = new LocalServer()) {
            // The body has an error object and no data, which is the case the page must treat as a
            // failure.
            server.answer("mmdb/movie/v5/43.json", "{\"error\":{\"code\":3004,\"message\":\"no such movie\"}}");
            MediumRouter.MovieDetailParams params = new MediumRouter.MovieDetailParams();
            params.movieId = 43;
            params.movieName = "x";
            Intent intent = ProviderLoader.<MediumRouter, MediumRouter>load(app, MediumRouter.class).movieDetail(params);
            Activity activity = Robolectric.buildActivity(MYCalrevexMovieDetailActivity.class, intent).setup().get();
            boolean shown = AppStart.idleUntil(5000, () -> {
                android.view.View tips = activity.findViewById(R.id.tips);
                return tips != null && tips.isShown();
            });
            assertTrue(server.requests + "\n" + AppStart.dump(activity.getWindow().getDecorView()), shown);
            // Confirms the page did ask for this movie, so the error view comes from the answer
            // and not from a missing request.
            assertTrue(server.requested("mmdb/movie/v5/43.json"));
            // The buy button must be removed from layout (GONE), not just hidden.
            assertEquals(android.view.View.GONE, activity.findViewById(R.id.movie_detail_buy).getVisibility());
        }
    }
}
