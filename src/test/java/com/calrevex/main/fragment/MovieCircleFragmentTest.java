/*
 * Checks under Robolectric that MovieCircleFragment, attached to a started main screen, shows
 * friends' comments saved earlier through FriendCommentService, and that it attaches with the
 * receiver export-flag check on. Each test starts the main screen through MainScreen. tearDown
 * clears the property and closes that screen, so no test inherits either from the one before.
 */
package com.calrevex.main.fragment;

import static org.junit.Assert.*;

import com.calrevex.activity.ScreenSupport;
import com.calrevex.db.service.FriendCommentService;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.main.MainScreen;
import com.calrevex.model.Comment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The circle's attention page first shows the friends' comments kept from the last visit. */
@RunWith(RobolectricTestRunner.class)
public class MovieCircleFragmentTest {

    @After
    public void tearDown() throws Exception {
        System.clearProperty("robolectric.validateReceiverExportFlags");
        MainScreen.close();
    }

    @Test
    public void keptFriendCommentsShowOnStart() throws Exception {
        CalrevexMainActivity main = MainScreen.start();
        ScreenSupport.signIn();
        Comment kept = new Comment();
        kept.commentid = "9001";
        kept.body = "好看";
        // The comment is stored before the fragment exists, so it can reach the list only through
        // what the fragment loads when it starts.
        FriendCommentService.getInstance(main).save(kept);

        MovieCircleFragment circle = new MovieCircleFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, circle).commitNow();
        // Two idle passes give main-thread work queued during the first pass time to run before
        // the list is read.
        MainScreen.idle();
        MainScreen.idle();
        // Reads the fragment's attentionComments list and expects exactly the one saved comment,
        // matched by its id.
        List<Comment> shown = ScreenSupport.field(circle, "attentionComments");
        assertEquals(1, shown.size());
        assertEquals("9001", shown.get(0).commentid);
    }

    @Test
    public void opensUnderTheExportFlagRule() throws Exception {
        CalrevexMainActivity main = MainScreen.start();
        // the platform's rule for apps that target Android 14 (as the manifest does)
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        MovieCircleFragment circle = new MovieCircleFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, circle).commitNow();
        assertTrue(circle.isAdded());
    }
}
