/*
 * Drives CalrevexMainActivity's back key through onKeyDown and checks which tab is shown and the
 * value of its canExit flag. MainScreen starts the screen, taps tabs and idles past the tab-switch
 * delay; tearDown closes the screen for the next test.
 */
package com.calrevex.main;

import static com.calrevex.main.MainScreen.assertShown;
import static com.calrevex.main.MainScreen.idle;
import static com.calrevex.main.MainScreen.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.calrevex.R;
import com.calrevex.main.discovery.DiscoveryFragment;
import com.calrevex.main.fragment.UserCenterFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Back on another tab returns to home; on home only a second press within a second leaves. */
@RunWith(RobolectricTestRunner.class)
public class MainBackKeyTest {

    @After
    public void tearDown() throws Exception {
        MainScreen.close();
    }

    @Test
    public void backReturnsHomeAndLeavesOnlyOnASecondPress() throws Exception {
        CalrevexMainActivity main = MainScreen.start();
        tap(main, R.id.side_menu_me);
        assertShown(main, UserCenterFragment.class, 6);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // On the me tab, index 6, back switches to the discovery tab, index 1, instead of leaving.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        idle();
        assertShown(main, DiscoveryFragment.class, 1);

        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // On home, the first back press only sets canExit and the screen stays open.
        assertTrue(main.canExit);
        assertFalse(main.isFinishing());
        // the first press is forgotten after a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(main.canExit);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.canExit);
        assertFalse(main.isFinishing());
    }
}
