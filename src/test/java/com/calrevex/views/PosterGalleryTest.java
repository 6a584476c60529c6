/*
 * Hosts a PosterGallery in a bare Activity with an ArrayAdapter of two strings, so getItem gives
 * data rather than views. It selects the second item and sends one ACTION_UP at (10, 10) with no
 * ACTION_DOWN before it. The test expects that lift alone to report position 1 to the
 * OnItemSelectedListener. The one-element array lets the anonymous listener write the position
 * out, and -1 means no call came.
 */
package com.calrevex.views;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PosterGalleryTest {

    @Test
    public void liftingTheFingerReportsTheSelectedPosterWhenTheAdapterHoldsMovies() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PosterGallery gallery = new PosterGallery(activity, null);
        activity.setContentView(gallery);
        // like CinemaIntroActivity's gallery: getItem returns the movie, not a view
        gallery.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("Up High", "Down Low")));
        gallery.setSelection(1);
        final int[] selected = {-1};
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selected[0] = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same and meta state is 0, so only the action and the
        // point matter.
        gallery.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));

        assertEquals(1, selected[0]);
    }
}
