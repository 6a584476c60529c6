/*
 * Checks that the "my orders" screen opens on the tab index passed to its start method and offers
 * three order tabs. The screen is reached the way the app reaches it: start is called on a plain
 * host activity, and the intent it fires is replayed through Robolectric. The tab labels are then
 * gathered from the indicator view tree.
 */
package com.zalnovan.mine.order;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calrevex.R;
import com.zalnovan.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job: "my orders" opens on the tab asked for, with the movie, show and goods orders under three tabs. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
    @Test
    public void opensOnTheAskedTab() throws Exception {
        AppStart.serve();
        AppStart.agreed();
        AppStart.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Tab index 1 is asked for, so the pager must start on item 1 rather than the default 0.
        YPMyOrderActivity.start(host, 1);
        YPMyOrderActivity screen = Robolectric.buildActivity(YPMyOrderActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Runs the tasks posted to the main looper during setup, so the pager and the indicator
        // are complete before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = screen.findViewById(R.id.order_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        List<String> titles = new ArrayList<>();
        texts(screen.findViewById(R.id.my_orders_indicator), titles);
        // The list is the failure message, so a wrong label shows every text that was found.
        assertTrue(titles.toString(), titles.contains("电影") && titles.contains("演出") && titles.contains("卖品"));
    }

    /**
     * Walks the view tree depth-first and appends the text of every TextView to out, which
     * collects the labels whatever the indicator's nesting. Views that are neither a TextView nor
     * a ViewGroup add nothing.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
