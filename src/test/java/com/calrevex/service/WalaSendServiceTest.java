/*
 * Exercises WalaSendService through its LocalBinder. The first test saves, finds and deletes a
 * wala draft per movie and member without any network. The second sends a wala to a local server
 * and waits for the result event on the EventBus. Listener records the editType of each event of
 * type 11, and draft builds a movie wala with a general mark of 8. ConscryptMode OFF keeps
 * Robolectric from installing Conscrypt as the security provider.
 */
package com.calrevex.service;

import static org.junit.Assert.*;

import android.content.Intent;

import com.calrevex.CalrevexApp;
import com.calrevex.activity.ScreenSupport;
import com.calrevex.init.AppStart;
import com.calrevex.model.Comment;
import com.calrevex.net.LocalApiServer;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WalaSendServiceTest {

    /** The edit types a detail page hears about a wala. */
    public static class Listener {
        /**
         * A copy-on-write list, because events may be posted from another thread while the test
         * thread reads the list inside waitFor.
         */
        final List<Integer> types = new CopyOnWriteArrayList<>();

        public void onEvent(EventDeliverModel event) {
            // Events of other types are ignored; a type 11 event whose payload is not an
            // EditCommentState would throw ClassCastException here.
            if (event.eventType == 11) {
                types.add(((EditCommentState) event.payload).editType);
            }
        }
    }

    /**
     * Every draft is tagged movie with general mark 8; relateId picks the movie and memberId the
     * owner, the two keys findDraft looks up by.
     */
    private static Comment draft(String relateId, String memberId, String body) {
        Comment c = new Comment();
        c.relateid = relateId;
        c.memberid = memberId;
        c.tag = "movie";
        c.body = body;
        c.generalmark = "8";
        return c;
    }

    @Test
    public void keepsAWalaDraftPerMemberUntilItIsDeleted() {
        CalrevexApp app = AppStart.agreed();
        // the wala screens bind it and call through the LocalBinder
        WalaSendService service = ((WalaSendService.LocalBinder) Robolectric
                .buildService(WalaSendService.class, new Intent(app, WalaSendService.class))
                .create().get().onBind(new Intent(app, WalaSendService.class))).getService();

        Comment mine = draft("m42", "u1", "Great film, but too long");
        // updateComment stores the draft and also writes a wala id back into the same object,
        // which the later lookups compare against.
        service.updateComment(mine);
        assertNotNull("a saved draft gets a wala id", mine.walaid);

        Comment back = service.findDraft("m42", "u1");
        assertNotNull(back);
        assertEquals("Great film, but too long", back.body);
        assertEquals("8", back.generalmark);
        assertEquals(mine.walaid, back.walaid);
        // A lookup needs both keys to match: the same movie for another member, or another movie
        // for the same member, finds nothing.
        assertNull("another member sees no draft", service.findDraft("m42", "u2"));
        assertNull(service.findDraft("m43", "u1"));
        assertNotNull(service.findByWalaId(mine.walaid, "u1"));

        // Deleting through the object that findDraft returned is enough to remove the stored draft
        // for that movie and member.
        service.deleteComment(back);
        assertNull(service.findDraft("m42", "u1"));
    }

    @Test
    public void aWalaTheServerTakesIsReportedSentAndLeavesTheDrafts() throws Exception {
        try (StandInServer server = StandInServer.start().useSettings()) {
            CalrevexApp app = AppStart.agreed();
            ScreenSupport.signIn();
            JsonObject signIn = new JsonObject();
            signIn.addProperty("token", "tok-4242");
            signIn.addProperty("memberId", "88001");
            // The server answers sign-in with the token tok-4242, the key that getSendingComment
            // uses below.
            server.catalogue.list("signIns").add(signIn);
            WalaSendService service = ((WalaSendService.LocalBinder) Robolectric
                    .buildService(WalaSendService.class, new Intent(app, WalaSendService.class))
                    .create().get().onBind(new Intent(app, WalaSendService.class))).getService();
            Listener listener = new Listener();
            EventBus.getDefault().register(listener);
            try {
                // a wala on the data file's first movie
                Comment sent = draft("1201", "u1", "Great film, but too long");
                // true means the send was accepted; the result arrives later as an event, so the
                // test waits until edit type 1 or 2 has been seen.
                assertTrue(service.sendComment(sent));
                LocalApiServer.waitFor(() -> listener.types.contains(1) || listener.types.contains(2));

                // The last recorded type must be 1, sent; type 2 also ends the wait, so this
                // assertion tells success apart from that other outcome.
                assertEquals("sent", Integer.valueOf(1), listener.types.get(listener.types.size() - 1));
                assertEquals(0, sent.publishState);
                // After a successful send, nothing is left pending for the movie under the
                // signed-in token, and no draft of it remains.
                assertNull("the movie takes a next wala", service.getSendingComment("1201", "tok-4242"));
                assertNull("the sent wala is no draft", service.findDraft("1201", "u1"));
            } finally {
                // Unregistering in finally keeps this listener off the default bus for later
                // tests, even when an assertion fails.
                EventBus.getDefault().unregister(listener);
            }
        }
    }
}
