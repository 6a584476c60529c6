/*
 * Checks that DramaQuestionFragment, shown as a dialog and then rebuilt by an activity recreation,
 * still holds the performance id it was created with. The test finds it again through the fragment
 * manager by its tag.
 */
package com.calbefen.fragment;

import static org.junit.Assert.*;

import androidx.fragment.app.FragmentActivity;

import com.calrevex.init.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DramaQuestionFragmentTest {

    /** The question dialog that the system recreates after a rotation still asks about its performance. */
    @Test
    public void recreatedDialogKeepsItsPerformance() {
        AppStart.agreed();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        DramaQuestionFragment.newInstance("42").show(host.get().getSupportFragmentManager(), "question");
        // Idling the main looper lets the show transaction commit before recreate; without it
        // there would be no fragment to restore.
        ShadowLooper.idleMainLooper();
        host.recreate();
        ShadowLooper.idleMainLooper();
        DramaQuestionFragment again = (DramaQuestionFragment) host.get().getSupportFragmentManager().findFragmentByTag("question");
        // The fragment found here is the instance the fragment manager rebuilt, so this checks
        // state restored from its saved data, not the original object.
        assertEquals("42", again.performanceId);
    }
}
