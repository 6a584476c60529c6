/*
 * Runs YPMovieCinemasActivity against AppStart's local server. The dates route answers with the
 * show dates, the activity builds one ViewPager page per date, and the cinema list is then
 * requested for the first date. Each test follows the order serve, routes, agreed, open, settle.
 * serve clears ROUTES, so routes must be added after it, and settle waits for the requests that
 * earlier answers start as well.
 */
package com.zalnovan.cinema;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.calrevex.R;
import com.calrevex.model.Cinema;
import com.zalnovan.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: "buy tickets" on a movie opens the cinemas showing it, one tab per show date, each listing that date's cinemas. */
@RunWith(RobolectricTestRunner.class)
public class MovieCinemasTest {
    @Test
    public void listsCinemasOfEachShowDate() throws Exception {
        AppStart.serve();
        // The filter key is longer, so it answers the dates request, while the shorter
        // "/gwapp/api/v2/cinemas" key answers the list requests.
        AppStart.ROUTES.put("/gwapp/api/v2/cinemas/filter", "{\"code\":\"200\",\"data\":{\"list\":{\"show\":[\"2030-01-02\",\"2030-01-03\"]}}}");
        // Two cinemas are served, so the list count is 2 and item 0 is "Star Cinema".
        AppStart.ROUTES.put("/gwapp/api/v2/cinemas", "{\"code\":\"200\",\"data\":[{\"cinemaId\":\"c1\",\"cinemaName\":\"Star Cinema\",\"address\":\"1 Main St\"},{\"cinemaId\":\"c2\",\"cinemaName\":\"Moon Cinema\"}]}");
        AppStart.agreed();
        YPMovieCinemasActivity screen = openCinemasOfArrival();
        AppStart.settle();

        ViewPager pager = screen.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // The intent's "movieid" extra goes out in the request as movieId=m55.
        assertTrue(AppStart.requested("movieId=m55"));
        // The first ListView found depth-first is taken to be the first date's page.
        ListView list = findList(pager);
        assertNotNull(list);
        ListAdapter cinemas = list.getAdapter();
        assertEquals(2, cinemas.getCount());
        assertEquals("Star Cinema", ((Cinema) cinemas.getItem(0)).cinemaName);
        // The cinema list was requested for the first date served, 2030-01-02.
        assertTrue(AppStart.requested("date=2030-01-02"));
    }

    @Test
    public void refusedDatesEndTheLoadingWithAFailure() throws Exception {
        AppStart.serve();
        // The route matches, so the HTTP status is 200; the failure is only in the body's code
        // "500".
        AppStart.ROUTES.put("/gwapp/api/v2/cinemas/filter", "{\"code\":\"500\",\"msg\":\"busy\"}");
        AppStart.agreed();
        YPMovieCinemasActivity screen = openCinemasOfArrival();
        AppStart.settle();

        // The loading area stays visible, now showing the failure instead of the spinner.
        View loading = screen.findViewById(R.id.common_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, loading.findViewById(R.id.tipLoading).getVisibility()); // the spinner gives way to the failure text
    }

    /** Opens the cinemas showing the movie "Arrival" (m55), as the movie detail page starts it. */
    private static YPMovieCinemasActivity openCinemasOfArrival() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YPMovieCinemasActivity.class);
        intent.putExtra("movieid", "m55");
        intent.putExtra("moviename", "Arrival");
        return Robolectric.buildActivity(YPMovieCinemasActivity.class, intent).setup().get();
    }

    /**
     * A depth-first search that returns the first ListView under v, or null when there is none.
     */
    private static ListView findList(android.view.View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView found = findList(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
