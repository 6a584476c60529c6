/*
 * Opens the picture-type screen with a PictureListFeed and a Movie in its extras. It checks that
 * the screen builds its pager pages and does not close. The feed holds two pictures in its main
 * list and one in stillList, so two pages here means two kinds, not two pictures. A LocalServer
 * stays open for the whole test so that any request the screen makes during setup has a server to
 * reach.
 */
package com.calrevex.activity.common;

import static org.junit.Assert.*;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.calrevex.R;
import com.calrevex.init.AppStart;
import com.calrevex.model.Movie;
import com.calrevex.model.Picture;
import com.calrevex.model.PictureListFeed;
import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PicturesByTypeTest {

    private static Picture picture(String url) {
        Picture p = new Picture();
        p.setPictureUrl(url);
        return p;
    }

    @Test
    public void theMoviesPicturesOpenInAPageForEachKind() throws Exception {
        AppStart.agreed();
        try (LocalServer server = new LocalServer()) {
            PictureListFeed feed = new PictureListFeed();
            feed.getPicList().add(picture("http://127.0.0.1:1/a.jpg"));
            feed.getPicList().add(picture("http://127.0.0.1:1/b.jpg"));
            // stillList is a field that gets a new list here, while the main list is reached
            // through getPicList and added to in place.
            feed.stillList = new ArrayList<>();
            // The still reuses the first picture's url, so the page count does not depend on the
            // two lists holding distinct pictures.
            feed.stillList.add(picture("http://127.0.0.1:1/a.jpg"));
            Movie movie = new Movie();
            movie.movieid = "5";
            movie.movieName = "Up High";
            // the movie detail's "pictures" title opens this way (MovieDetailList)
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonPictureTypeActivity.class);
            intent.putExtra(CommonPictureTypeActivity.KEY_PICTURE_MODEL, feed);
            intent.putExtra(CommonPictureTypeActivity.KEY_MOVIE_MODEL, movie);
            CommonPictureTypeActivity screen = Robolectric.buildActivity(CommonPictureTypeActivity.class, intent).setup().get();

            ViewPager pages = screen.findViewById(R.id.viewPager);
            // all pictures, then the stills
            assertEquals(2, pages.getAdapter().getCount());
            assertFalse(screen.isFinishing());
        }
    }
}
