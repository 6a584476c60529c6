/*
 * Sends drama questions through SendQuestionService while a Listener records the EditCommentState
 * updates posted on the default EventBus. A send returns true, immediately reports state 65280,
 * sets publishState 1 and fills addTimeStr, and it refuses a second send for the same drama until
 * the first completes. A successful answer then reports 65281 with the server's comment and a
 * success toast. A refusal reports 65282, sets publishState 2 and toasts the server's error text.
 */
package com.calrevex.service;

import static org.junit.Assert.*;

import com.calrevex.init.AppStart;
import com.calrevex.model.Comment;
import com.calrevex.net.LocalApiServer;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.EventDeliverModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class SendQuestionServiceTest {

    /** What the show page hears about its question. */
    public static class Listener {
        /**
         * The list is copy-on-write because events may be added from the sending thread while the
         * test reads it.
         */
        final List<EditCommentState> states = new CopyOnWriteArrayList<>();

        /**
         * The bus delivers to public onEvent methods, and only events of type 11 carry an
         * EditCommentState.
         */
        public void onEvent(EventDeliverModel event) {
            if (event.eventType == 11) {
                states.add((EditCommentState) event.payload);
            }
        }

        /**
         * Returns the newest state; it throws if none has arrived yet.
         */
        EditCommentState last() {
            return states.get(states.size() - 1);
        }
    }

    /**
     * relateid ties the question to a drama id, and two questions with the same id count as the
     * same show.
     */
    private static Comment question(String dramaId, String body) {
        Comment c = new Comment();
        c.relateid = dramaId;
        c.body = body;
        return c;
    }

    @Test
    public void questionIsSentOnceAtATimeAndItsOutcomeReported() throws Exception {
        AppStart.agreed();
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        SendQuestionService service = Robolectric.buildService(SendQuestionService.class).create().get();
        try (LocalApiServer server = new LocalApiServer()) {
            server.answer("com.calrevex.mobile.comment.commentAdd", 200,
                    "<data><comment><commentid>77</commentid><body>Is there a matinee?</body><relatedid>9001</relatedid></comment></data>");
            Comment asked = question("9001", "Is there a matinee?");
            assertTrue(service.sendComment(asked));
            // 65280 is reported synchronously by sendComment, before the server has answered.
            assertEquals(65280, listener.last().editType);
            assertEquals(1, asked.publishState);
            assertFalse(asked.addTimeStr.isEmpty());
            // a second send for the same show waits for the first
            assertFalse(service.sendComment(question("9001", "again")));
            LocalApiServer.waitFor(() -> listener.last().editType != 65280);

            assertEquals(65281, listener.last().editType);
            assertEquals("77", listener.last().comment.commentid);
            // The form sends the drama id as relatedid, with tag drama_question.
            assertEquals("drama_question", server.lastForm.get("tag"));
            assertEquals("9001", server.lastForm.get("relatedid"));
            assertEquals("Is there a matinee?", server.lastForm.get("body"));
            assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

            // a refused question is marked failed and the server's reason shown
            server.answer("com.calrevex.mobile.comment.commentAdd", 200, "<data><code>4001</code><error>请先登录</error></data>");
            Comment refused = question("9001", "Why?");
            assertTrue(service.sendComment(refused));
            LocalApiServer.waitFor(() -> listener.last().editType != 65280);
            assertEquals(65282, listener.last().editType);
            assertEquals(2, refused.publishState);
            // The toast shows the server's error text.
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        } finally {
            // Unregistering in finally keeps this listener off the shared default bus for later
            // tests, even when an assertion fails.
            EventBus.getDefault().unregister(listener);
        }
    }
}
