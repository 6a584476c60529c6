/*
 * Robolectric test of how CommonInvokerActivity passes a link or a push click on to the right
 * screen. route builds the invoker, lets it run through setup and returns the intent it started
 * next; the test checks the class that intent names and its extras. MainScreen supplies the server
 * and closes the main screen after each test, so a screen left open cannot affect the next test.
 */
package com.calrevex.main;

import static com.calrevex.main.MainScreen.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.calrevex.CalrevexApp;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.activity.usercenter.MoreComplainActivity;
import com.calrevex.init.AppStart;
import com.calrevex.main.fragment.UserCenterFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * calrevex://com.calrevex.movie/<path> links and push clicks go through CommonInvokerActivity to
 * their screen; a tab it asks for is the tab the main screen opens on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLinksTest {

    @After
    public void tearDown() throws Exception {
        MainScreen.close();
    }

    private static Intent route(Intent in) {
        CommonInvokerActivity invoker = Robolectric.buildActivity(CommonInvokerActivity.class, in).setup().get();
        Intent next = shadowOf(invoker).getNextStartedActivity();
        // The invoker must either finish or start another screen. next is null when it only
        // finished, and callers that read its component then fail.
        assertTrue("the invoker steps aside", invoker.isFinishing() || next != null);
        return next;
    }

    @Test
    public void linksAndPushClicksOpenTheirScreens() throws Exception {
        // The server is started before the app, so the main screen's pages find it when they load.
        MainScreen.server();
        CalrevexApp app = AppStart.agreed();
        Intent feedback = new Intent(Intent.ACTION_VIEW, Uri.parse("calrevex://com.calrevex.movie/feedback"));
        // Resolving the link with the app's package shows that the manifest sends it to the
        // invoker, before the invoker itself is tested.
        assertEquals(CommonInvokerActivity.class.getName(), app.getPackageManager()
                .resolveActivity(new Intent(feedback).setPackage(app.getPackageName()), 0).activityInfo.name);
        assertEquals(MoreComplainActivity.class.getName(), route(feedback).getComponent().getClassName());

        // a push for a web page carries "title,link"; without a comma the text is both
        Intent push = new Intent(app, CommonInvokerActivity.class)
                .putExtra(CommonInvokerActivity.FROM_PUSH_CLICK, true)
                .putExtra(CommonInvokerActivity.EXTRA_CONTENT_ACTION_TYPE, CommonInvokerActivity.PUSH_INTENT_OUT_LINK)
                .putExtra(CommonInvokerActivity.EXTRA_CONTENT_ACTION_PARAM, "年末特惠,https://m.example/sale");
        Intent web = route(push);
        // The param splits at the comma: the part before it is the title and the part after it is
        // the link.
        assertEquals(AdActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("年末特惠", web.getStringExtra("title"));
        assertEquals("https://m.example/sale", web.getStringExtra("link"));
        // The same push intent is reused with a param that holds no comma, so the whole text is
        // sent as both title and link.
        push.putExtra(CommonInvokerActivity.EXTRA_CONTENT_ACTION_PARAM, "https://m.example/news");
        web = route(push);
        assertEquals("https://m.example/news", web.getStringExtra("title"));
        assertEquals("https://m.example/news", web.getStringExtra("link"));

        // a push for the user centre opens the main screen on the "me" tab
        Intent mine = route(new Intent(app, CommonInvokerActivity.class)
                .putExtra(CommonInvokerActivity.FROM_PUSH_CLICK, true)
                .putExtra(CommonInvokerActivity.EXTRA_CONTENT_ACTION_TYPE, CommonInvokerActivity.PUSH_INTENT_USER_CENTRE));
        assertEquals(CalrevexMainActivity.class.getName(), mine.getComponent().getClassName());
        // The intent the invoker built is opened as the main screen, which must land on the me tab
        // at index 6.
        CalrevexMainActivity main = MainScreen.start(mine);
        assertShown(main, UserCenterFragment.class, 6);
    }
}
