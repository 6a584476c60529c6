/*
 * Gives MessageExecutor a message with no id, once alone through executeUpdate and once inside a
 * feed through executeAdd, and waits until both listeners have answered. Both result codes must be
 * RESULT_FAILURE. AppStart here comes from the drarevel testing package, not from the app's init
 * package.
 */
package com.calrevex.db.service;

import static org.junit.Assert.*;

import com.calrevex.CalrevexApp;
import com.calrevex.model.Message;
import com.calrevex.model.MessageFeed;
import com.drarevel.testing.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageExecutorTest {

    /** A message the database refuses (it has no id) is reported as failed, alone or in a list, not as saved. */
    @Test
    public void aMessageNotSavedIsReportedAsFailed() throws Exception {
        CalrevexApp app = AppStart.agreed();
        // One slot per call, and 0 means "not answered yet"; the wait below can end only if
        // RESULT_FAILURE is not 0.
        int[] codes = new int[2];
        MessageExecutor executor = new MessageExecutor();
        executor.executeUpdate(app, new Message(), (result, code) -> codes[0] = code);
        MessageFeed feed = new MessageFeed();
        feed.addMessage(new Message());
        executor.executeAdd(app, feed, (result, code) -> codes[1] = code);
        // The wait is bounded at 5000 ms; assertTrue fails if either listener has still not
        // answered by then.
        assertTrue(AppStart.idleUntil(5000, () -> codes[0] != 0 && codes[1] != 0));
        assertArrayEquals(new int[]{OnExecutorListener.RESULT_FAILURE, OnExecutorListener.RESULT_FAILURE}, codes);
    }
}
