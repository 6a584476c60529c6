/*
 * Exercises the movie comment list screen against canned movie and comment responses. The first
 * test gets the launch intent from startCommentList, as another page would call it, captures that
 * intent through the shadow instead of starting it, builds the activity from it and polls until
 * the movie name and first comment are drawn. The second builds the activity from an intent
 * carrying only the movie id, recreates it, and expects the title and the write button to come
 * back.
 */
package com.drarevel.android.presentation.mediumstudio.shortcomment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.testing.AppStart;
import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MovieCommentListTest {

    /** A movie's comment list shows its comments under a title naming the movie. */
    @Test
    public void commentListShowsTheMoviesComments() throws Exception {
        Application app = AppStart.agreed();
        try (LocalServer server = new LocalServer()) {
            // The paging block with hasMore false and total 2 leaves nothing for a second page
            // request.
            server.answer("mmdb/movie/v5/42.json", "{\"data\":{\"movie\":{\"id\":42,\"nm\":\"流浪星球\",\"showst\":3}}}");
            server.answer("review/v1/comments.json", "{\"data\":{\"comments\":[{\"id\":1,\"movieId\":42,\"nick\":\"影迷甲\",\"content\":\"特效震撼，值得二刷\",\"score\":9},"
                    + "{\"id\":2,\"movieId\":42,\"nick\":\"影迷乙\",\"content\":\"剧情一般\",\"score\":6}]},"
                    + "\"paging\":{\"hasMore\":false,\"limit\":10,\"offset\":0,\"total\":2}}");
            // as the movie page's score block opens it
            android.app.Activity moviePage = Robolectric.buildActivity(android.app.Activity.class).setup().get();
            // The trailing 0, 0 are passed as the movie page passes them; only the id 42 is
            // checked afterwards, in the comments request.
            MYMovieCommentListActivity.startCommentList(moviePage, 42, 0, 0);
            // getNextStartedActivity returns the intent startCommentList sent, so the activity is
            // built from exactly that intent.
            Intent intent = shadowOf(moviePage).getNextStartedActivity();
            MYMovieCommentListActivity a = Robolectric.buildActivity(MYMovieCommentListActivity.class, intent).setup().get();

            boolean shown = AppStart.idleUntil(5000, () -> {
                String screen = AppStart.dump(a.getWindow().getDecorView());
                // the first comment fills the first screen
                return screen.contains("影迷甲") && screen.contains("特效震撼，值得二刷") && screen.contains("流浪星球");
            });
            assertTrue(server.requests + "\n" + AppStart.dump(a.getWindow().getDecorView()), shown);
            // The comments request must carry movieId=42, showing the id travelled from the intent
            // into the query.
            assertTrue(server.request("review/v1/comments.json"), server.request("review/v1/comments.json").contains("movieId=42"));
        }
    }

    /** Turned (the activity made anew from its saved state), the list keeps its movie: title and write button. */
    @Test
    public void turnedListKeepsItsMovie() throws Exception {
        Application app = AppStart.agreed();
        try (LocalServer server = new LocalServer()) {
            server.answer("mmdb/movie/v5/42.json", "{\"data\":{\"movie\":{\"id\":42,\"nm\":\"流浪星球\",\"showst\":3}}}");
            // With no comments, only the title and the write button are left to check.
            server.answer("review/v1/comments.json", "{\"data\":{\"comments\":[]},\"paging\":{\"hasMore\":false,\"limit\":10,\"offset\":0,\"total\":0}}");
            // The id is put as a long (42L); an int extra under the same key would be a different
            // extra type.
            Intent intent = new Intent(app, MYMovieCommentListActivity.class).putExtra("id", 42L);
            org.robolectric.android.controller.ActivityController<MYMovieCommentListActivity> c = Robolectric.buildActivity(MYMovieCommentListActivity.class, intent).setup();
            // Waits for the first instance to show the title, so the state saved on recreate comes
            // from a loaded screen.
            AppStart.idleUntil(5000, () -> AppStart.dump(c.get().getWindow().getDecorView()).contains("流浪星球"));
            // recreate() saves instance state, destroys the activity and builds a new one from
            // that state; the new instance is the one checked.
            MYMovieCommentListActivity a = c.recreate().get();

            boolean shown = AppStart.idleUntil(5000, () -> {
                String screen = AppStart.dump(a.getWindow().getDecorView());
                // The button is found by its resource string, so the check follows any change to
                // that text.
                return screen.contains("流浪星球") && screen.contains(app.getString(R.string.community_to_comment));
            });
            assertTrue(server.requests + "\n" + AppStart.dump(a.getWindow().getDecorView()), shown);
        }
    }
}
