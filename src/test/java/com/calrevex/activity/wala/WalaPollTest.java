/*
 * Robolectric tests of the two wala editors that are opened with a related item. Each test builds
 * the intent the calling screen would build, starts the activity through setup(), and checks what
 * the screen shows and what it asks the LocalServer. AppStart.agreed, signIn and
 * serveWalaSendService run first so the app is started with a signed-in member before the screen
 * is built. The private find helper locates views by type where the test has no id for them.
 */
package com.calrevex.activity.wala;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.calrevex.R;
import com.calrevex.views.emoticon.EmojiconEditText;

import com.calrevex.activity.ScreenSupport;
import com.calrevex.init.AppStart;
import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.calrevex.model.CommendAct;
import com.calrevex.model.Movie;

@RunWith(RobolectricTestRunner.class)
public class WalaPollTest {

    @Test
    public void aMoviePollNamesTheMovieAndAsksForItsRedEnvelope() throws Exception {
        AppStart.agreed();
        ScreenSupport.signIn();
        ScreenSupport.serveWalaSendService();
        // The server is opened in try-with-resources so it is closed even when an assertion fails.
        // It must be running before the activity is built, because the request is expected during
        // setup.
        try (LocalServer server = new LocalServer()) {
            Movie movie = new Movie();
            movie.movieid = "5";
            movie.movieName = "Up High";
            // the movie detail's poll button builds this intent (MovieDetailFragment)
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalaPollActivity.class);
            intent.putExtra("related_id", "5");
            intent.putExtra("related_name", "Up High");
            intent.putExtra("related_tag", "movie");
            intent.putExtra("MOVIE_MODEL", movie);
            // setup() drives the activity through create, start and resume, so any request it
            // makes on opening has been sent once this line returns.
            WalaPollActivity screen = Robolectric.buildActivity(WalaPollActivity.class, intent).setup().get();

            // The movie id given in related_id and MOVIE_MODEL, here 5, has to appear as movieid=5
            // in the red envelope request.
            assertTrue(ScreenSupport.asked(server, "com.calrevex.mobile.movie.getRedEnvelope", "movieid=5"));
            assertTrue(ScreenSupport.showsText(screen.getWindow().getDecorView(), "Up High"));
        }
    }

    @Test
    public void aWalaAboutAnActivityNamesTheActivityAndTakesEmoticons() throws Exception {
        AppStart.agreed();
        ScreenSupport.signIn();
        ScreenSupport.serveWalaSendService();
        try (LocalServer server = new LocalServer()) {
            // an activity page's "write a wala" builds this intent (ActivityDetailActivity)
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalaSend2Activity.class);
            intent.putExtra("related_id", "3");
            intent.putExtra("related_name", "Star meet");
            intent.putExtra("related_tag", "activity");
            intent.putExtra("ACT_MODEL", new CommendAct());
            WalaSend2Activity screen = Robolectric.buildActivity(WalaSend2Activity.class, intent).setup().get();

            assertTrue(ScreenSupport.showsText(screen.getWindow().getDecorView(), "Star meet"));

            // the face button opens the emoticon panel; a tapped emoticon goes into the text as its key
            screen.findViewById(R.id.send2_wala_face).performClick();
            ScreenSupport.showsText(screen.findViewById(R.id.wala_content), "");
            // find takes the first GridView in depth-first order under the panel, so position 0 of
            // that grid is the emoticon tapped; another grid placed before it in the layout would
            // change which one is clicked.
            find(screen.findViewById(R.id.expression_view), GridView.class).performItemClick(null, 0, 0);
            // The editor is found by type rather than by id, and the first emoticon must arrive in
            // its text as the key [xg01].
            assertEquals("[xg01]", find(screen.getWindow().getDecorView(), EmojiconEditText.class).getText().toString());
        }
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match in child order, or null when nothing under the view has the type; callers that use the
     * result directly then fail with a NullPointerException.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
