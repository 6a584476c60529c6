/*
 * Opens a show's questions screen with a signed-in user and a bound SendQuestionService, and has
 * the local API server answer the comment list with one question. It checks that the question text
 * appears in the list and that the request carried the drama_question tag and the show's id. The
 * service is created and its binder registered before the screen is built. sendService is then
 * read back through ScreenSupport.field to show that the screen kept the connection.
 */
package com.calrevex.activity.drama.presenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.R;
import com.calrevex.activity.ScreenSupport;
import com.calrevex.init.AppStart;
import com.calrevex.model.drama.Drama;
import com.calrevex.net.LocalApiServer;
import com.calrevex.service.SendQuestionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuestionTest {

    @Test
    public void theQuestionsOfAShowAreListedFromTheServer() throws Exception {
        AppStart.agreed();
        ScreenSupport.signIn();
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, SendQuestionService.class);
        SendQuestionService service = Robolectric.buildService(SendQuestionService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SendQuestionService.class), service.onBind(bind));
        try (LocalApiServer server = new LocalApiServer()) {
            // The answer holds one comment tagged drama_question with related id 77, matching the
            // Drama built below; its body is the text the list must show.
            server.answer("com.calrevex.mobile.getCommentListV6", 200,
                    "<data><comment><commentid>q1</commentid><body>Is there an interval?</body><nickname>Ann</nickname>"
                            + "<memberid>u1</memberid><tag>drama_question</tag><relatedid>77</relatedid></comment></data>");
            Drama drama = new Drama();
            // Both id fields hold the same value, so the relatedid check holds whichever of them
            // the screen sends.
            drama.calrevex_id = "77";
            drama.dramaid = "77";
            drama.dramaname = "Hamlet";
            Intent intent = new Intent(app, QuestionActivity.class);
            intent.putExtra("drama", drama);
            QuestionActivity screen = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
            RecyclerView list = screen.findViewById(R.id.question);
            // The list fills only after the response is handled, so the test polls showsText on
            // the RecyclerView before asserting.
            LocalApiServer.waitFor(() -> ScreenSupport.showsText(list, "Is there an interval?"));

            assertTrue(ScreenSupport.showsText(list, "Is there an interval?"));
            assertEquals("drama_question", server.lastForm.get("tag"));
            assertEquals("77", server.lastForm.get("relatedid"));
            // field reads the screen's sendService member by name; a non-null value shows that the
            // bind set up above reached the screen.
            assertNotNull(ScreenSupport.field(screen, "sendService"));
        }
    }
}
