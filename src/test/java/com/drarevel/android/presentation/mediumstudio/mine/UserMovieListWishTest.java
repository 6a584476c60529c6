/*
 * Checks the signed-in user's wish list. A canned answer holds two movies and a paging total of 2;
 * the activity is started directly, the test waits until both names are on screen, then checks the
 * request's user id and the total line.
 */
package com.drarevel.android.presentation.mediumstudio.mine;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.testing.AppStart;
import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserMovieListWishTest {

    /** The signed-in user's wish list shows the wished movies and their count. */
    @Test
    public void wishListShowsTheWishedMovies() throws Exception {
        AppStart.agreed();
        AppStart.signIn();
        try (LocalServer server = new LocalServer()) {
            // The second movie has an empty pubDesc and must still be listed.
            server.answer("mmdb/v1/wish/mine.json", "{\"data\":[{\"id\":42,\"nm\":\"流浪星球\",\"pubDesc\":\"2027-02-01上映\"},"
                    + "{\"id\":43,\"nm\":\"深海\",\"pubDesc\":\"\"}],\"paging\":{\"hasMore\":false,\"limit\":10,\"offset\":0,\"total\":2}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserMovieListWishActivity.class);
            UserMovieListWishActivity a = Robolectric.buildActivity(UserMovieListWishActivity.class, intent).setup().get();

            boolean listed = AppStart.idleUntil(5000, () -> {
                String screen = AppStart.dump(a.getWindow().getDecorView());
                return screen.contains("流浪星球") && screen.contains("深海");
            });
            assertTrue(server.requests + "\n" + AppStart.dump(a.getWindow().getDecorView()), listed);
            // The request must carry userId=4242, the id this test expects for the account set up
            // by signIn.
            assertTrue(server.request("wish/mine.json"), server.request("wish/mine.json").contains("userId=4242"));
            assertEquals(View.VISIBLE, a.totalSizeView.getVisibility());
            // The total comes from paging.total and is formatted into total_size_movie_wish as the
            // string "2".
            assertEquals(a.getString(R.string.total_size_movie_wish, "2"), a.totalSizeView.getText().toString());
        }
    }
}
