/*
 * Shows CoinsEncourageFragment on a bare FragmentActivity and advances the main looper's clock by
 * three seconds. In the first test the clock moves while the activity is stopped with saved state,
 * and the fragment must be gone after the activity resumes. In the second the activity is
 * destroyed first, and the test passes as long as the timer firing throws nothing.
 */
package com.calrevex.main.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.calrevex.init.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The coins dialog closes itself after three seconds, also when the screen has gone meanwhile. */
@RunWith(RobolectricTestRunner.class)
public class CoinsEncourageFragmentTest {

    @Test
    public void dialogClosesAfterTheUserLeftTheApp() {
        AppStart.agreed();
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        CoinsEncourageFragment coins = CoinsEncourageFragment.newInstance("10", "签到成功");
        coins.show(screen.get().getSupportFragmentManager(), "coins");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(coins.getDialog().isShowing());

        // The timer fires while state is saved, when a plain dismiss is not allowed; the test
        // checks the dialog is still gone once the screen is back.
        screen.pause().saveInstanceState(new Bundle()).stop();
        // idleFor moves the paused looper's clock forward three seconds, running whatever the
        // dialog posted for that moment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // isAdded being false means the dialog fragment was removed from the fragment manager, not
        // only hidden.
        assertFalse(coins.isAdded());
    }

    @Test
    public void screenClosedBeforeTheTimerDoesNotCrash() {
        AppStart.agreed();
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        CoinsEncourageFragment.newInstance("10", "签到成功").show(screen.get().getSupportFragmentManager(), "coins");
        shadowOf(Looper.getMainLooper()).idle();

        // Destroyed before the three seconds have passed; the timer then fires with no screen
        // left, and the test fails only if that throws.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
