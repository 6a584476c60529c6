/*
 * Checks that FullContentActivity shows an activity introduction from the feed kept in the app
 * session. It is launched with a fromWhere extra naming HotActDetailActivity and a HotAct as
 * CONTENT_OB. The test seeds CalrevexApp.appSession, starts the screen and drains the main looper.
 * It then reads the title view and the HTML last loaded into the WebView inside CommonWebHtmlView,
 * reaching both through ScreenSupport.field.
 */
package com.calrevex.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.activity.ScreenSupport;
import com.calrevex.activity.hotact.HotActDetailActivity;
import com.calrevex.init.AppStart;
import com.calrevex.model.HotAct;
import com.calrevex.model.HotActFeed;
import com.calrevex.view.CommonWebHtmlView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An activity's full introduction, opened the way its own code reads a launch from the activity page; nothing in the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class HotActFullContentTest {

    @Test
    public void showsTheActivityIntroductionKeptInTheSession() {
        AppStart.agreed();
        HotAct act = new HotAct();
        // The id 77 must match the suffix of the session key put below, or the screen would not
        // find this feed.
        act.hotActId = "77";
        act.hotActTitle = "Star meet";
        act.hotActContent = "<p>Meet the cast after the show</p>";
        HotActFeed feed = new HotActFeed();
        feed.setHotAct(act);
        // the introduction the activity page loaded before stays in the app session
        CalrevexApp.appSession.put("fullcontenthtml77", feed);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullContentActivity.class);
        intent.putExtra("fromWhere", HotActDetailActivity.class.getSimpleName());
        intent.putExtra(FullContentActivity.CONTENT_OB, act);
        FullContentActivity screen = Robolectric.buildActivity(FullContentActivity.class, intent).setup().get();
        // Idling the main looper runs the posted work, so the WebView has received its HTML before
        // the asserts read it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("活动介绍", ((TextView) screen.findViewById(R.id.top_title)).getText().toString());
        CommonWebHtmlView page = ScreenSupport.field(screen, "webViewCommon");
        WebView web = ScreenSupport.field(page, "mWebView");
        // getLastLoadDataWithBaseURL gives the data of the last loadDataWithBaseURL call; the
        // assert message prints the whole HTML when the content text is missing.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Meet the cast after the show"));
        // A screen that finished itself would fail here even if the HTML had loaded.
        assertFalse(screen.isFinishing());
    }
}
