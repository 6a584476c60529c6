/*
 * Drives FluidBlockingActivity with a FluidParams passed in the "fluid" extra. The test waits for
 * the first message and a disabled countdown button, then waits until the button is enabled with
 * the configured text and the last message, and finally clicks it and idles the main looper to see
 * the activity finish.
 */
package com.drarevel.fluid.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.drarevel.testing.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FluidBlockingActivityTest {

    /** The crowded-queue screen counts the wait down, then offers its button with the last message. */
    @Test
    public void queueScreenCountsDownThenOffersRetry() throws Exception {
        AppStart.agreed();
        FluidParams params = new FluidParams();
        // sleep = 2 sets the countdown; the 4000 ms wait below leaves room for it to end.
        params.sleep = 2;
        params.messages = new String[]{"排队中", "没挤进去"};
        params.buttonText = "再试一次";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FluidBlockingActivity.class).putExtra("fluid", params);
        FluidBlockingActivity a = Robolectric.buildActivity(FluidBlockingActivity.class, intent).setup().get();

        assertTrue(AppStart.idleUntil(1000, () -> "排队中".contentEquals(a.messageView.getText())));
        assertFalse(a.positiveButton.isEnabled());
        // While counting down, the button shows a queue label beginning 正在排队( in place of the
        // configured text.
        assertTrue(a.positiveButton.getText().toString().startsWith("正在排队("));

        assertTrue(AppStart.idleUntil(4000, a.positiveButton::isEnabled));
        assertEquals("再试一次", a.positiveButton.getText().toString());
        // After the countdown the message changes from the first entry to the last one.
        assertEquals("没挤进去", a.messageView.getText().toString());

        a.positiveButton.performClick();
        // Runs the main-thread work queued by the click before checking that the activity is
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
