/*
 * Starts signed in, opens the third home movie's detail and follows three paths from it against a
 * StandInServer. The MoreView leads to the full comment list, the first cast member to an actor
 * page, and the fl_left button to a wish for the movie. The comment list is read from the
 * fragments' adapters rather than from the screen. The wish is checked in the server's catalogue,
 * where the member's wishMovies and the movie's wish count change.
 */
package com.calrevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.domain.actor.repository.model.ActorWork;
import com.drarevel.android.presentation.actor.ActorWorkAdapter;
import com.drarevel.android.presentation.mediumstudio.shortcomment.MYMovieCommentListFragment;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import server.StandInServer;

import java.util.ArrayList;
import java.util.List;

/**
 * From a home tab movie's detail, on the servers' stand-in: the list of all its comments, the page
 * of an actor in its cast with the movies they play in, and wanting to see it, kept for the member.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MovieDetailWalkTest {

    @Test
    public void aMovieDetailLeadsToItsCommentsAnActorAndAWish() throws Exception {
        try (StandInServer server = StandInServer.start().useSettings()) {
            Activity main = MovieWalkTest.signedIn();
            ViewGroup hot = MovieWalkTest.homeMovies(main);
            // Index 2 is the last of the three movies homeMovies waits for.
            assertEquals("疾风少年", ((TextView) hot.getChildAt(2).findViewById(R.id.name)).getText().toString());
            hot.getChildAt(2).performClick();

            Activity detail = MovieWalkTest.next();
            ProgramStartTest.waitUntil(() -> MovieWalkTest.texts(detail).contains("三个少年太可爱了，笑了一路。"));
            ProgramStartTest.print("movie detail", detail.getWindow().getDecorView());
            // MoreView is found by its class's simple name, taking the first visible match in
            // depth-first order.
            MovieWalkTest.find(detail.getWindow().getDecorView(), "MoreView").performClick();

            FragmentActivity comments = (FragmentActivity) MovieWalkTest.next();
            ProgramStartTest.waitUntil(() -> contents(comments).contains("打戏爽快。"));
            ProgramStartTest.print("all comments", comments.getWindow().getDecorView());
            // the hot ones (most approved), then every comment, newest first
            assertEquals("[Hot comment, 三个少年太可爱了，笑了一路。, New comment, 三个少年太可爱了，笑了一路。, 打戏爽快。]",
                    contents(comments).toString());

            View cast = MovieWalkTest.find(detail.getWindow().getDecorView(), "MovieDetailCelebrityView");
            ((ViewGroup) cast.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
            // This actor screen was opened by clicking row 0 of the recycler inside
            // MovieDetailCelebrityView.
            Activity actor = MovieWalkTest.next();
            ProgramStartTest.waitUntil(() -> MovieWalkTest.find(actor.getWindow().getDecorView(), "PinnedHeaderRecyclerView") != null);
            ProgramStartTest.print("actor", actor.getWindow().getDecorView());
            // texts joins every TextView's text with a bar, so the actor's two names are expected
            // in adjacent text views.
            assertTrue(MovieWalkTest.texts(actor).contains("顾南|Gu Nan|"));
            RecyclerView works = (RecyclerView) MovieWalkTest.find(actor.getWindow().getDecorView(), "PinnedHeaderRecyclerView");
            List<String> names = new ArrayList<>();
            // The names come from the adapter, not the screen, so items scrolled out of view still
            // count.
            for (int i = 0; i < works.getAdapter().getItemCount(); i++) {
                ActorWork work = ((ActorWorkAdapter) works.getAdapter()).getItem(i);
                names.add(work.name + " " + work.desc);
            }
            // Each entry is a work's name, a space and its desc, and both of the actor's movies
            // must be listed.
            assertEquals("[星河归途 工程师 阿杰, 疾风少年 工程师 阿杰]", names.toString());

            detail.findViewById(R.id.fl_left).performClick();
            // JsonArray.contains compares elements by equality, so the id must be the number 1203,
            // not the string "1203".
            JsonPrimitive movieId = new JsonPrimitive(1203);
            // Polls under the catalogue's lock until member 88001's wishMovies holds the movie's
            // id.
            ProgramStartTest.waitUntil(() -> { synchronized (server.catalogue) { return server.catalogue.find("members", "id", "88001").getAsJsonArray("wishMovies").contains(movieId); } });
            assertEquals(9121, server.catalogue.find("movies", "id", "1203").get("wish").getAsInt());
        }
    }

    /** The rows the list of all comments holds, in order: section titles and comments. */
    private static List<String> contents(FragmentActivity screen) {
        List<String> out = new ArrayList<>();
        // Gathers from every MYMovieCommentListFragment in the support fragment manager and skips
        // any whose adapter or data is not set yet. Before loading, the result is therefore an
        // empty list.
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MYMovieCommentListFragment && ((MYMovieCommentListFragment) f).adapter != null
                    && ((MYMovieCommentListFragment) f).adapter.getData() != null) {
                for (MovieComment c : ((MYMovieCommentListFragment) f).adapter.getData()) {
                    // Section titles are rows of the same adapter, so they appear as content
                    // strings between the comments.
                    out.add(c.content);
                }
            }
        }
        return out;
    }
}
