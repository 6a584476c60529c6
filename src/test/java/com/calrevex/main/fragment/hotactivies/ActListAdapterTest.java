/*
 * Checks that after setCommonList is called with three activities and then with one,
 * ActListAdapter leaves the RecyclerView with only as many child views as the latest list holds.
 * acts builds the numbered test activities. layout drains the main looper and then forces a
 * fixed-size measure and layout, because the list is never added to the screen's window and so is
 * never laid out on its own.
 */
package com.calrevex.main.fragment.hotactivies;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.init.AppStart;
import com.calrevex.model.CommendAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The activity list follows a reload whose number of activities differs from the last one. */
@RunWith(RobolectricTestRunner.class)
public class ActListAdapterTest {

    /**
     * Builds n activities with ids a0, a1 and so on and matching titles; an n of 0 gives an empty
     * list.
     */
    private static List<CommendAct> acts(int n) {
        List<CommendAct> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            CommendAct act = new CommendAct();
            act.activityid = "a" + i;
            act.title = "活动" + i;
            list.add(act);
        }
        return list;
    }

    private static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // 720 by 5000 pixels, both EXACTLY, leaves room for every row, so the child count follows
        // the item count rather than being cut off by the height.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 5000);
    }

    @Test
    public void aShorterReloadShowsOnlyItsActivities() {
        AppStart.agreed();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        ActListAdapter adapter = new ActListAdapter(screen);
        list.setAdapter(adapter);
        adapter.setCommonList(acts(3));
        layout(list);
        assertEquals(3, list.getChildCount());

        // The shorter list replaces the first; a count of 3 after this would mean rows from the
        // old list remained.
        adapter.setCommonList(acts(1));
        layout(list);
        assertEquals(1, list.getChildCount());
    }
}
