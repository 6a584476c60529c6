/*
 * Checks that the movie category screen, opened with a bare intent, builds three action-bar tabs
 * whose third carries the movie_rank string, and that selecting that tab moves the ViewPager to
 * page 2. The screen is built and driven inside a LocalApiServer try block, so the server closes
 * when the test ends.
 */
package com.calrevex.activity.movie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.calrevex.R;
import com.calrevex.init.AppStart;
import com.calrevex.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Nothing in the program starts this screen; it opens with a plain intent. */
@RunWith(RobolectricTestRunner.class)
public class MovieCategoryTest {

    @Test
    public void theHotFutureAndRankTabsTurnTheListPages() throws Exception {
        AppStart.agreed();
        try (LocalApiServer server = new LocalApiServer()) {
            MovieCategoryActivity screen = Robolectric.buildActivity(MovieCategoryActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MovieCategoryActivity.class)).setup().get();
            ActionBar bar = screen.getActionBar();
            ViewPager pages = screen.findViewById(R.id.simple_category_vp);

            assertEquals(3, bar.getTabCount());
            assertEquals(screen.getString(R.string.movie_rank), bar.getTabAt(2).getText().toString());
            bar.selectTab(bar.getTabAt(2));
            // Selecting a tab posts work to the main looper; idling it runs that work before the
            // pager's current item is read, otherwise the item could still be 0.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, pages.getCurrentItem());
        }
    }
}
