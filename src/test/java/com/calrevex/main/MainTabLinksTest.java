/*
 * Starts the main screen through MainScreen, then delivers three VIEW links one after another for
 * the usertab, movietab and hometab paths of one host, checking after each which fragment class is
 * current. The first link is also resolved by the package manager within the app's own package, so
 * the check covers both the manifest route to CalrevexMainActivity and the tab switch. The @After
 * hook closes MainScreen so the next test starts fresh.
 */
package com.calrevex.main;

import static com.calrevex.main.MainScreen.assertShown;
import static com.calrevex.main.MainScreen.idle;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.calrevex.main.discovery.DiscoveryFragment;
import com.calrevex.main.fragment.MovieAndCinemaFragment;
import com.calrevex.main.fragment.UserCenterFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** calrevex://com.calrevex.movie/usertab, /movietab and /hometab bring the main screen to that tab. */
@RunWith(RobolectricTestRunner.class)
public class MainTabLinksTest {

    @After
    public void tearDown() throws Exception {
        MainScreen.close();
    }

    @Test
    public void tabLinksOpenTheirTab() throws Exception {
        CalrevexMainActivity main = MainScreen.start();
        Intent user = new Intent(Intent.ACTION_VIEW, Uri.parse("calrevex://com.calrevex.movie/usertab"));
        // setPackage limits resolution to this app, so this fails if the manifest no longer routes
        // this link to CalrevexMainActivity.
        assertEquals(CalrevexMainActivity.class.getName(), main.getPackageManager()
                .resolveActivity(new Intent(user).setPackage(main.getPackageName()), 0).activityInfo.name);
        // onNewIntent is called directly on the running activity, as it is when a link reaches a
        // screen that is already open.
        main.onNewIntent(user);
        idle();
        assertShown(main, UserCenterFragment.class, 6);

        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("calrevex://com.calrevex.movie/movietab")));
        idle();
        assertShown(main, MovieAndCinemaFragment.class, 3);

        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("calrevex://com.calrevex.movie/hometab")));
        idle();
        assertShown(main, DiscoveryFragment.class, 1);
    }
}
