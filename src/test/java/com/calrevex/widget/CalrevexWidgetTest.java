/*
 * Places the home-screen widget through Robolectric's AppWidgetManager shadow, starting from the
 * widget_not_support layout, while a LocalServer stays open for the requests the app makes as it
 * starts. One test checks that the provider swapped in the layout with stack_view. It also checks
 * that the provider scheduled both the ALARM_CLOCK_START alarm, repeating daily, and the
 * ALARM_CLOCK_END alarm. The other test sends ACTION_SHOW straight to the provider, as a tab tap
 * would, then rebuilds the view from the last full update and expects the refresh button to still
 * have a click listener.
 */
package com.calrevex.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.init.AppStart;

import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.ArrayList;
import java.util.List;

/** The home-screen widget: placed, it shows the movie list and arms its daily refresh window. */
@RunWith(RobolectricTestRunner.class)
public class CalrevexWidgetTest {

    @Test
    public void placedWidgetShowsTheListAndArmsItsDailyWindow() throws Exception {
        // the app's own requests at start go to a local stand-in, not the internet
        try (LocalServer server = new LocalServer()) {
            // check() runs inside the try so the server is still open for everything it triggers.
            check();
        }
    }

    @Test
    public void tabTapKeepsTheButtonsOfTheWidget() throws Exception {
        try (LocalServer server = new LocalServer()) {
            CalrevexApp app = AppStart.agreed();
            AppWidgetManager widgets = AppWidgetManager.getInstance(app);
            // createWidget builds the provider and runs its update for this id, which is where the
            // list layout replaces widget_not_support.
            int id = shadowOf(widgets).createWidget(CalrevexWidget.class, R.layout.widget_not_support);

            // the user taps the show tab of the widget
            shadowOf(widgets).getAppWidgetProviderFor(id).onReceive(app,
                    new Intent(CalrevexWidget.ACTION_SHOW).setClass(app, CalrevexWidget.class));
            // the home screen builds the widget again from its last full update, as on rotation
            shadowOf(widgets).reconstructWidgetViewAsIfPhoneWasRotated(id);

            View shown = shadowOf(widgets).getViewFor(id);
            // hasOnClickListeners is true only if the view rebuilt from the stored full update
            // still carries the refresh button's click handler.
            assertTrue("the refresh button still answers", shown.findViewById(R.id.movie_refresh).hasOnClickListeners());
        }
    }

    private void check() throws Exception {
        CalrevexApp app = AppStart.agreed();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int id = shadowOf(widgets).createWidget(CalrevexWidget.class, R.layout.widget_not_support);

        View shown = shadowOf(widgets).getViewFor(id);
        assertNotNull(shown);
        // the provider replaced the placeholder with its movie list
        assertNotNull("the list of the widget", shown.findViewById(R.id.stack_view));

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Every scheduled action is gathered so that a failed check prints all of them.
        List<String> actions = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            ShadowPendingIntent pending = shadowOf(alarm.operation);
            actions.add(pending.getSavedIntent().getAction());
            // Only the start alarm is checked for a one-day interval; the end alarm is checked
            // only for being scheduled.
            if (CalrevexWidget.ALARM_CLOCK_START.equals(pending.getSavedIntent().getAction())) {
                assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
            }
        }
        assertTrue(actions.toString(), actions.contains(CalrevexWidget.ALARM_CLOCK_START));
        assertTrue(actions.toString(), actions.contains(CalrevexWidget.ALARM_CLOCK_END));
    }
}
