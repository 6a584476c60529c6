/*
 * Sets a first city, opens the act tab and keeps the page fragment found in its fragment_root. It
 * then takes the main screen through pause, saved state and stop, changes the city and sends the
 * change_setting_change broadcast while it is stopped, and restarts it. Both checks must hold: the
 * city label shows the new name, and the child page is a new fragment. So a change that arrives
 * while the state is saved must still be applied.
 */
package com.calrevex.main.fragment;

import static com.calrevex.main.MainScreen.assertShown;
import static com.calrevex.main.MainScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calrevex.R;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.main.MainScreen;
import com.calrevex.util.CityLocationManager;
import com.zenvovia.fragment.DramaWebFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The show (act) tab names the chosen city and follows a change made on the city screen. */
@RunWith(RobolectricTestRunner.class)
public class ActTabCityTest {

    @After
    public void tearDown() throws Exception {
        MainScreen.close();
    }

    @Test
    public void aCityChosenWhileTheMainScreenIsBehindRenewsTheShowTab() throws Exception {
        CalrevexMainActivity main = MainScreen.start();
        // The city is set before the tab is first opened, so the tab starts with this name.
        CityLocationManager.setCityName(main, "北京");
        tap(main, R.id.side_menu_act);
        assertShown(main, DramaWebFragment.class, 4);
        DramaWebFragment tab = (DramaWebFragment) main.getCurrFragment();
        Fragment page = tab.getChildFragmentManager().findFragmentById(R.id.fragment_root);

        // the city screen is in front: the main screen has saved its state and stopped
        MainScreen.controller().pause().saveInstanceState(new Bundle()).stop();
        CityLocationManager.setCityName(main, "广州");
        main.sendBroadcast(new Intent("change_setting_change"));
        MainScreen.idle();
        MainScreen.controller().start().resume();
        MainScreen.idle();

        TextView city = tab.getView().findViewById(R.id.txt_city_name);
        assertEquals("广州", city.getText().toString());
        // A different child fragment proves the page was replaced, not just the label updated.
        assertNotSame(page, tab.getChildFragmentManager().findFragmentById(R.id.fragment_root));
    }
}
