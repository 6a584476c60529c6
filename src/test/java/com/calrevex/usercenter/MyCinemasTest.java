/*
 * Collects one cinema on the device through CinemaCollectManager, then opens CinemasByUserActivity
 * and waits for its list to show that cinema below any headers. The empty tip must be hidden. A
 * tap on the row must start a page titled with the cinema's name and carrying the Cinema object.
 */
package com.calrevex.usercenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.init.AppStart;
import com.calrevex.model.Cinema;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CinemaCollectManager;

/** "My cinemas" of the user centre, signed out: the cinemas collected on this device. */
@RunWith(RobolectricTestRunner.class)
public class MyCinemasTest {

    @Test
    public void collectedCinemasAreListedAndOpenTheirPage() throws Exception {
        CalrevexApp app = AppStart.agreed();
        Cinema grand = new Cinema();
        grand.cinemaId = "88";
        grand.cinemaName = "Grand Cinema";
        CinemaCollectManager.getInstance(app).addCollect(grand);

        CinemasByUserActivity screen = Robolectric.buildActivity(CinemasByUserActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.usercinema_list);
        int first = list.getHeaderViewsCount();
        // Polls up to 100 times, 20 ms apart (about two seconds), until the list holds more rows
        // than its headers and footers. The sleep gives the load time, and idle() runs what it
        // posted to the main looper. A timeout does not fail here; the cast and asserts below do.
        for (int i = 0; i < 100 && list.getCount() <= first + list.getFooterViewsCount(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Cinema shown = (Cinema) list.getItemAtPosition(first);
        assertEquals("Grand Cinema", shown.cinemaName);
        assertEquals(View.GONE, screen.findViewById(R.id.layout_tip).getVisibility());

        // List positions count headers, so first is the cinema's row; the view may be null and the
        // id 0 here.
        list.performItemClick(null, first, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("Grand Cinema", next.getStringExtra("topTitle"));
        assertEquals("88", ((Cinema) next.getSerializableExtra("cinemaModel")).cinemaId);
    }
}
