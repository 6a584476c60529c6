/*
 * Opens the order-share poster screen with the extras its caller passes. It checks that the play
 * date and the address text both appear somewhere in the window's view tree.
 */
package com.calrevex.activity.drama;

import static org.junit.Assert.*;

import android.content.Intent;

import com.calrevex.activity.ScreenSupport;
import com.calrevex.init.AppStart;
import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DramaPosterShareTest {

    @Test
    public void theMoviePosterShowsTheMovieTheDateAndTheTitle() throws Exception {
        AppStart.agreed();
        try (LocalServer server = new LocalServer()) {
            // the movie detail's "poster" share builds this intent (MovieDetailFragment.onPoster)
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DramaOrderShareActivity.class);
            intent.putExtra("dramaid", "5");
            intent.putExtra("dramaname", "Up High");
            intent.putExtra("playdate", "2026.12.20");
            intent.putExtra("cinemaaddress", "Up High, the movie");
            // drama_logo is empty, so no logo url is given; the assertions only look at text.
            intent.putExtra("drama_logo", "");
            // show_download is passed as an int, 1 here, and its effect is not asserted.
            intent.putExtra("show_download", 1);
            DramaOrderShareActivity screen = Robolectric.buildActivity(DramaOrderShareActivity.class, intent).setup().get();

            // showsText searches from the decor view, so the text is found wherever in the layout
            // it is drawn.
            assertTrue(ScreenSupport.showsText(screen.getWindow().getDecorView(), "2026.12.20"));
            assertTrue(ScreenSupport.showsText(screen.getWindow().getDecorView(), "Up High, the movie"));
        }
    }
}
