/*
 * Robolectric test for paging on the discount movie list. A local server answers the movie-list
 * method with ten movies, and the first load asks from offset 0. A pull-up at the end of the list
 * then asks from offset 10 for ten more. Because the server gives the same ten movies again, the
 * list grows to twenty.
 */
package com.calrevex.activity.hotact;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;

import com.calrevex.activity.ScreenSupport;
import com.calrevex.init.AppStart;
import com.calrevex.model.DiscountAd;
import com.calrevex.model.Movie;
import com.calrevex.net.LocalApiServer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiscountMovieTest {

    @Test
    public void pullingUpAtTheEndAsksForTheNextPage() throws Exception {
        AppStart.agreed();
        try (LocalApiServer server = new LocalApiServer()) {
            StringBuilder page = new StringBuilder("<data>");
            for (int i = 1; i <= 10; i++) {
                page.append("<movie><movieid>").append(i).append("</movieid><moviename>Film ").append(i).append("</moviename></movie>");
            }
            server.answer("com.calrevex.mobile.movie.movieListByMovieids", 200, page.append("</data>").toString());
            DiscountAd discount = new DiscountAd();
            discount.title = "Half price";
            discount.discountid = "d7";
            // Eleven ids are listed while a page holds ten, so there is a further page to ask for
            // after the first.
            discount.movieids = "1,2,3,4,5,6,7,8,9,10,11";
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscountMovieActivity.class);
            intent.putExtra("DISCOUNT", discount);
            ActivityController<DiscountMovieActivity> c = Robolectric.buildActivity(DiscountMovieActivity.class, intent).setup();
            DiscountMovieActivity screen = c.get();
            // This is the same list object the screen fills, so the waits below see its size
            // change as pages arrive.
            List<Movie> movies = ScreenSupport.field(screen, "dMovies");
            LocalApiServer.waitFor(() -> movies.size() == 10);
            assertEquals("0", server.lastForm.get("from"));

            // the user pulls up at the end of the list
            PullToRefreshListView list = ScreenSupport.field(screen, "listView");
            // The listener is taken from the list's field and called directly, which does the same
            // as the user's pull-up without simulating touches.
            PullToRefreshBase.OnRefreshListener2<ListView> listener = ScreenSupport.field(list, "mOnRefreshListener2");
            assertNotNull(listener);
            listener.onPullUpToRefresh(list);
            LocalApiServer.waitFor(() -> movies.size() == 20);

            // from=10 is the number of movies already loaded, and maxnum=10 is the page size.
            assertEquals("10", server.lastForm.get("from"));
            assertEquals("10", server.lastForm.get("maxnum"));
            assertEquals(20, movies.size());
            // The activity is torn down while the server is still open, before try-with-resources
            // closes it.
            c.pause().stop().destroy();
        }
    }
}
