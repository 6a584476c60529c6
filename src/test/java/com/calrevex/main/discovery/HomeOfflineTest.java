/*
 * Starts the main screen with no answer set on MainScreen's server and polls, for up to about 5 s,
 * until the latest toast shows the network error string. It then reads the home fragment's loader
 * and row store. The round must have ended with resultState 0, leaving one BooleanViewable row
 * whose flag is true.
 */
package com.calrevex.main.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calrevex.R;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.main.MainScreen;
import com.calrevex.main.discovery.entity.BooleanViewable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The home page loads its rows from the app's servers; when none of them answers (the local
 * stand-in of MainScreen answers every request with 404) the round still ends and the user is
 * told the network failed.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeOfflineTest {

    @After
    public void tearDown() throws Exception {
        MainScreen.close();
    }

    @Test
    public void homeTellsTheUserWhenNoServerAnswers() throws Exception {
        CalrevexMainActivity main = MainScreen.start();
        DiscoveryFragment home = (DiscoveryFragment) main.getCurrFragment();
        DiscoveryLoader loader = ((DiscoveryPresenterImpl) home.presenter).loader;
        String error = main.getString(R.string.yp_network_error);
        // The loop stops as soon as the toast matches; if 100 passes go by without it, the
        // assertion after the loop reports the failure.
        for (int i = 0; i < 100 && !error.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        // every request ended and none succeeded: the only row is the placeholder of the banner
        assertTrue(loader.isIdle());
        // resultState stays 0 when no answer succeeded, as DiscoveryRoundRulesTest also shows.
        assertEquals(0, loader.resultState);
        DiscoveryItemStore rows = home.presenter.getDataSource();
        assertEquals(1, rows.size());
        assertTrue(rows.getItem(0) instanceof BooleanViewable);
        assertTrue(((BooleanViewable) rows.getItem(0)).getFlag());
    }
}
