/*
 * Opens the ad web screen signed in, hands its WebViewClient the app's token link for a target
 * url, and reads back the url the web view loaded next. For the app's own host the loaded url
 * carries the token "tok-4242"; for another host whose name merely contains the brand it carries
 * channelId 84 and no token.
 */
package com.calrevex.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.calrevex.activity.ScreenSupport;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.init.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SuperLinkTokenTest {

    /** The page a web screen loads after its page taps calrevex://usertoken for the url. */
    private static Uri afterTokenLink(AdActivity screen, String url) {
        // The target is url-encoded so its own query, such as "?a=1", stays inside the url
        // parameter instead of becoming a parameter of the link itself.
        String link = "calrevex://usertoken?url=" + Uri.encode(url);
        // Calls the client's url hook directly, as the web view would when the page navigates to
        // the link, then idles so any load it posts has run.
        shadowOf(screen.webView).getWebViewClient().shouldOverrideUrlLoading(screen.webView, link);
        shadowOf(Looper.getMainLooper()).idle();
        return Uri.parse(shadowOf(screen.webView).getLastLoadedUrl());
    }

    /** The token link gives the member's token to the app's own site, not to another site whose name holds the brand. */
    @Test
    public void tokenLinkGivesTheTokenOnlyToTheAppsOwnSite() {
        AppStart.agreed();
        ScreenSupport.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdActivity.class)
                .putExtra(AdActivity.WEB_LINK, "https://m.movietickets.example/act");
        AdActivity screen = Robolectric.buildActivity(AdActivity.class, intent).setup().get();

        Uri own = afterTokenLink(screen, "https://m.calrevex.com/act?a=1");
        assertEquals("m.calrevex.com", own.getHost());
        assertEquals("tok-4242", own.getQueryParameter("token"));

        // This host contains "calrevex", so a check that only looks for the brand anywhere in the
        // host would pass it; the test requires the token to be left out here.
        Uri other = afterTokenLink(screen, "https://www.calrevexfans.example/act?a=1");
        assertEquals("www.calrevexfans.example", other.getHost());
        assertEquals("84", other.getQueryParameter("channelId"));
        assertNull(other.getQueryParameter("token"));
    }
}
