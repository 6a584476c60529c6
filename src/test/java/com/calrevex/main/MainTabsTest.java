/*
 * Starts the main screen through MainScreen, taps the bottom tabs in turn and, with assertShown,
 * checks the current fragment's class together with a number for each tab (1, 2, 4, 6). The home
 * fragment kept from the start must be hidden while another tab shows and be the same instance
 * after returning home. The second test starts the screen with the receiver export-flag check on.
 * tearDown clears that property and closes the screen after each test.
 */
package com.calrevex.main;

import static com.calrevex.main.MainScreen.assertShown;
import static com.calrevex.main.MainScreen.tap;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.init.AppStart;
import com.calrevex.main.discovery.DiscoveryFragment;
import com.calrevex.main.fragment.MovieAndCinemaFragment;
import com.calrevex.main.fragment.UserCenterFragment;
import com.zenvovia.fragment.DramaBaseFragment;
import com.zenvovia.fragment.DramaWebFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen opens on the home page, and each bottom tab shows its page. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @After
    public void tearDown() throws Exception {
        System.clearProperty("robolectric.validateReceiverExportFlags");
        MainScreen.close();
    }

    @Test
    public void eachBottomTabShowsItsPage() throws Exception {
        CalrevexMainActivity main = MainScreen.start();
        assertShown(main, DiscoveryFragment.class, 1);
        // Kept so the test can later check that leaving home hides this instance and that
        // returning shows the same one again.
        DramaBaseFragment home = (DramaBaseFragment) main.getCurrFragment();

        tap(main, R.id.side_menu_movie);
        assertShown(main, MovieAndCinemaFragment.class, 2);
        // Switching tabs hides the previous page rather than removing it, which lets it be reused
        // on return.
        assertTrue(home.isHidden());

        tap(main, R.id.side_menu_act);
        assertShown(main, DramaWebFragment.class, 4);

        tap(main, R.id.side_menu_me);
        assertShown(main, UserCenterFragment.class, 6);

        // coming back reuses the page made the first time
        tap(main, R.id.side_menu_home);
        assertShown(main, DiscoveryFragment.class, 1);
        assertSame(home, main.getCurrFragment());
    }

    @Test
    public void homeOpensUnderTheExportFlagRule() throws Exception {
        CalrevexApp app = AppStart.agreed();
        // the platform's rule for apps that target Android 14 (as the manifest does)
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        // Started with an explicit intent after the property is set, so the whole creation of the
        // screen runs under the flag check.
        CalrevexMainActivity main = MainScreen.start(new Intent(app, CalrevexMainActivity.class));
        assertShown(main, DiscoveryFragment.class, 1);
    }
}
