/*
 * Opens the movie tab after storing a city name and code in CityLocationManager, then checks the
 * city label and that mCurrentFragment is a CinemaListFragment that is added. Storing a new city
 * and sending "change_setting_change" must update the label and put in a new list fragment
 * instance, and tapping the label must start CitySettingActivity. A second test makes the change
 * while the main screen is stopped with saved state and expects the renewal once it comes back. A
 * third opens the tab with the export-flag check on.
 */
package com.calrevex.main.fragment;

import static com.calrevex.main.MainScreen.assertShown;
import static com.calrevex.main.MainScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calrevex.R;
import com.calrevex.activity.common.CitySettingActivity;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.main.MainScreen;
import com.calrevex.trade.cinema.CinemaListFragment;
import com.calrevex.util.CityLocationManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The movie tab lists cinemas under the chosen city's name, and follows a change of city. */
@RunWith(RobolectricTestRunner.class)
public class CinemaTabCityTest {

    @After
    public void tearDown() throws Exception {
        System.clearProperty("robolectric.validateReceiverExportFlags");
        MainScreen.close();
    }

    @Test
    public void cinemaTabShowsTheChosenCityAndFollowsAChange() throws Exception {
        CalrevexMainActivity main = MainScreen.start();
        // Stored before the tab is opened, so the label is filled from these values when the tab
        // first shows.
        CityLocationManager.setCityName(main, "北京");
        CityLocationManager.setCityNewCode(main, "110000");
        tap(main, R.id.side_menu_movie);
        assertShown(main, MovieAndCinemaFragment.class, 2);
        MovieAndCinemaFragment tab = (MovieAndCinemaFragment) main.getCurrFragment();
        TextView city = tab.getView().findViewById(R.id.cinemalist_city_name);
        assertEquals("北京", city.getText().toString());
        // Kept so a renewed list can be told apart from this one by identity.
        Fragment cinemas = tab.mCurrentFragment;
        assertTrue(cinemas instanceof CinemaListFragment);
        assertTrue(cinemas.isAdded());

        // another city was chosen elsewhere: the label and the cinema list are renewed
        CityLocationManager.setCityName(main, "广州");
        CityLocationManager.setCityNewCode(main, "440100");
        // Sent only after both values are stored, so whatever handles the broadcast reads the new
        // city; MainScreen.idle then lets it be delivered.
        main.sendBroadcast(new Intent("change_setting_change"));
        MainScreen.idle();
        assertEquals("广州", city.getText().toString());
        assertTrue(tab.mCurrentFragment instanceof CinemaListFragment);
        // A new list fragment replaces the old one instead of the old one being reloaded in place.
        assertNotSame(cinemas, tab.mCurrentFragment);
        assertTrue(tab.mCurrentFragment.isAdded());

        // the city label opens the city choice
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        city.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CitySettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aCityChosenWhileTheTabIsStoppedRenewsTheListOnReturn() throws Exception {
        CalrevexMainActivity main = MainScreen.start();
        tap(main, R.id.side_menu_movie);
        MovieAndCinemaFragment tab = (MovieAndCinemaFragment) main.getCurrFragment();
        Fragment cinemas = tab.mCurrentFragment;

        // the city choice is in front: the main screen is stopped with its state saved
        MainScreen.controller().pause().saveInstanceState(new Bundle()).stop();
        CityLocationManager.setCityName(main, "广州");
        CityLocationManager.setCityNewCode(main, "440100");
        main.sendBroadcast(new Intent("change_setting_change"));
        MainScreen.idle();

        MainScreen.controller().restart().start().resume();
        MainScreen.idle();
        // The label is looked up again after the return, so the check also holds if the tab's view
        // was rebuilt on the way back.
        TextView city = tab.getView().findViewById(R.id.cinemalist_city_name);
        assertEquals("广州", city.getText().toString());
        assertNotSame(cinemas, tab.mCurrentFragment);
        assertTrue(tab.mCurrentFragment.isAdded());
    }

    @Test
    public void cinemaTabOpensUnderTheExportFlagRule() throws Exception {
        CalrevexMainActivity main = MainScreen.start();
        // the platform's rule for apps that target Android 14 (as the manifest does)
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        tap(main, R.id.side_menu_movie);
        assertShown(main, MovieAndCinemaFragment.class, 2);
    }
}
