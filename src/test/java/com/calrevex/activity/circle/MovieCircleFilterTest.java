/*
 * Opens the movie circle filter screen directly, with the three extras it reads. It then checks
 * that the score panel and the full filter list are both visible and that the screen has not begun
 * to close.
 */
package com.calrevex.activity.circle;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.calrevex.R;
import com.calrevex.init.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Nothing in the program starts this screen; it is opened with the extras its code reads. */
@RunWith(RobolectricTestRunner.class)
public class MovieCircleFilterTest {

    @Test
    public void aMovieFilterShowsTheScoreBesideTheFilters() {
        AppStart.agreed();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieCircleFiltrateActivity.class);
        // The score is passed as text, not as a number, and the view location as a two-int array
        // {0, 400}.
        intent.putExtra("walascore", "8.5");
        intent.putExtra("walaviewlocation", new int[]{0, 400});
        intent.putExtra("walaselecttype", "movie");
        MovieCircleFiltrateActivity screen = Robolectric.buildActivity(MovieCircleFiltrateActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.filter_score).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.filter_all).getVisibility());
        // isFinishing stays false only if nothing during setup asked the screen to close.
        assertFalse(screen.isFinishing());
    }
}
