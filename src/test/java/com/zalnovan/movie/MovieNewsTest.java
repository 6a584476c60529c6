/*
 * Checks the movie news list: opening it for movie m55 requests page 1, lists every article in the
 * response, and only articles with a url start something when tapped. The route body has two
 * entries, and only the first carries a url, so a single list covers both cases.
 */
package com.zalnovan.movie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.calrevex.R;
import com.zalnovan.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: a movie's news opens as a list of its articles; tapping one opens the article's address. */
@RunWith(RobolectricTestRunner.class)
public class MovieNewsTest {
    @Test
    public void listsNewsAndOpensArticle() throws Exception {
        AppStart.serve();
        // current_page equals total_page, so one page holds everything and no further page is
        // expected.
        AppStart.ROUTES.put("/gwapp/api/v1/movies/m55/news", "{\"code\":\"200\",\"data\":{\"current_page\":1,\"total_page\":1,\"list\":["
                + "{\"a_id\":\"n1\",\"title\":\"Arrival wins\",\"url\":\"https://news.example/n1\"},{\"a_id\":\"n2\",\"title\":\"Behind the scenes\"}]}}");
        AppStart.agreed();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get(); // the movie detail page
        YPInformationListActivity.start(host, "m55", "Arrival");
        Intent intent = shadowOf(host).getNextStartedActivity();
        YPInformationListActivity screen = Robolectric.buildActivity(YPInformationListActivity.class, intent).setup().get();
        AppStart.settle();

        // The first load must ask for page 1.
        assertTrue(AppStart.requested("page=1"));
        ListView list = screen.findViewById(R.id.simple_listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Arrival wins", ((YPMovieNews.News) list.getAdapter().getItem(0)).title);
        // getNextStartedActivity removes the intent it returns. The null check after the second
        // click therefore sees only what that click started.
        list.performItemClick(null, 0, 0);
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://news.example/n1", article.getDataString());
        // The second article has no url field, so tapping it must start no activity at all.
        list.performItemClick(null, 1, 1); // an article without an address opens nothing
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
