/*
 * Checks in Robolectric that the intent IntentRouter builds for the calendar resolves, within the
 * app's own package, to DramaCalendarActivity. It then starts that activity with the same intent
 * and reads its action-bar title and month grid. AppStart.agreed() runs first, before any intent
 * is built or screen started.
 */
package com.calbefen.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.calbefen.R;
import com.calbefen.view.calendar.views.MonthView;
import com.zalnovan.AppStart;
import com.zenvovia.bridge.IntentRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job: the home top bar's show-calendar link (IntentRouter.buildCalendarIntent) opens the show
 * calendar on the current month. Its show list comes from the show module's fixed hosts, which no
 * setting points elsewhere: this test covers the screen without that list.
 */
@RunWith(RobolectricTestRunner.class)
public class DramaCalendarLinkTest {
    @Test
    public void linkOpensCalendarOnThisMonth() throws Exception {
        AppStart.agreed();
        Intent link = IntentRouter.buildCalendarIntent();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The intent is copied and pinned to the app's package, so only this app's activities can
        // match and the original intent stays unchanged for the launch below.
        assertEquals(DramaCalendarActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(new Intent(link).setPackage(pkg), 0).activityInfo.name);

        DramaCalendarActivity screen = Robolectric.buildActivity(DramaCalendarActivity.class, link).setup().get();
        java.util.Calendar now = java.util.Calendar.getInstance();
        String title = ((TextView) screen.findViewById(R.id.pink_actionbar).findViewById(R.id.tv_actiontitle)).getText().toString();
        // Calendar.MONTH counts from 0, hence the +1: in March the expected title is the year, a
        // dot and 3, with no leading zero.
        assertEquals(now.get(java.util.Calendar.YEAR) + "." + (now.get(java.util.Calendar.MONTH) + 1), title);
        assertTrue(screen.findViewById(R.id.month_calendar) instanceof MonthView);
        assertFalse(screen.isFinishing());
    }
}
