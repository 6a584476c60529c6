/*
 * Checks that UriRouter.openChooseSeat fires a link that the app's manifest resolves to
 * YPShowChooseSeatActivity. The same intent must open seat choice for drama 1001, with its first
 * session that still has seats. Routes and bodies are borrowed from ChooseShowSessionTest, so this
 * test and that one share one data set.
 */
package com.zalnovan.show.chooseseat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.util.UriRouter;
import com.zalnovan.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: the calrevex://com.calrevex.movie/chooseseat link (UriRouter.openChooseSeat) opens the seat choice of its show. */
@RunWith(RobolectricTestRunner.class)
public class ChooseSeatLinkTest {
    @Test
    public void linkOpensSeatChoiceOfTheShow() throws Exception {
        AppStart.serve();
        // These constants are package-private in ChooseShowSessionTest, which is why both tests
        // sit in the same package.
        AppStart.ROUTES.put("/performance/1001;detail=1", ChooseShowSessionTest.DRAMA);
        AppStart.ROUTES.put("/performance/1001/tickets", ChooseShowSessionTest.TICKETS);
        AppStart.ROUTES.put("/performance/1001/shows/", ChooseShowSessionTest.SHOWS);
        AppStart.ROUTES.put("/show/502/areas", ChooseShowSessionTest.AREAS);
        AppStart.agreed();
        AppStart.signIn();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The router only fires an intent; the test resolves it and then builds the activity from
        // it by hand.
        UriRouter.openChooseSeat(host, "1001");
        Intent link = shadowOf(host).getNextStartedActivity();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Limiting the lookup to the app's package makes this a check on the app's own intent
        // filter for the link.
        assertEquals(YPShowChooseSeatActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(new Intent(link).setPackage(pkg), 0).activityInfo.name);

        YPShowChooseSeatActivity screen = Robolectric.buildActivity(YPShowChooseSeatActivity.class, link).setup().get();
        AppStart.settle();
        assertTrue(AppStart.requested("/performance/1001;detail=1"));
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(YPShowChooseSeatActivity.SELECT_AREA_TAG));
        // Session 501 has no inventory, so 502 is chosen; its date, week and time strings are
        // joined with no separator.
        assertEquals("01-02Tue19:30", ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
    }
}
