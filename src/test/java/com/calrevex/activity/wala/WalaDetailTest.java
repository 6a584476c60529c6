/*
 * Checks that the wala detail screen, opened by comment id under WalaDetailActivity.WALA_ID, loads
 * that comment from commentDetail and shows its body and author.
 * ScreenSupport.serveWalaSendService runs first, the local API server answers commentDetail with
 * one comment, and the test waits on the window's decor view until the body text appears.
 */
package com.calrevex.activity.wala;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.calrevex.activity.ScreenSupport;
import com.calrevex.init.AppStart;
import com.calrevex.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WalaDetailTest {

    @Test
    public void aWalaLinkOpensTheWalaFromTheServer() throws Exception {
        AppStart.agreed();
        ScreenSupport.serveWalaSendService();
        try (LocalApiServer server = new LocalApiServer()) {
            server.answer("com.calrevex.mobile.comment.commentDetail", 200,
                    "<data><comment><commentid>c1</commentid><body>Great film</body><nickname>Ann</nickname>"
                            + "<memberid>u1</memberid><tag>movie</tag><relatedid>m42</relatedid><status>Y</status>"
                            + "<replycount>1</replycount></comment></data>");
            // a wala opened by its id, as WalaCommentManager does
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalaDetailActivity.class);
            intent.putExtra(WalaDetailActivity.WALA_ID, "c1");
            ActivityController<WalaDetailActivity> c = Robolectric.buildActivity(WalaDetailActivity.class, intent).setup();
            // The whole decor view is searched, since the text may sit anywhere in the window.
            View root = c.get().getWindow().getDecorView();
            LocalApiServer.waitFor(() -> ScreenSupport.showsText(root, "Great film"));

            assertTrue(ScreenSupport.showsText(root, "Great film"));
            assertTrue(ScreenSupport.showsText(root, "Ann"));
            // The request must carry the intent's id as commentid, which ties the form field to
            // the extra.
            assertEquals("c1", server.lastForm.get("commentid"));
            // Pause, stop and destroy end the lifecycle that setup began, inside the server block.
            c.pause().stop().destroy();
        }
    }
}
