/*
 * Opens the web screen for a url, takes its first fragment and returns the url its web view last
 * loaded. For a signed-in member, a page on the shows site is expected to get token and userid
 * added. A page on any other host keeps its own query and gets utm_medium=android but neither user
 * parameter.
 */
package com.calrevex.base.knb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.calrevex.activity.ScreenSupport;
import com.calrevex.init.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseKnbFragmentTest {

    private static Uri loaded(String url) {
        KNBActivity web = Robolectric.buildActivity(KNBActivity.class,
                KNBActivity.createIntent(RuntimeEnvironment.getApplication(), url)).setup().get();
        // Idles so the fragment transaction and the first page load have run before the fragment
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // get(0) assumes the page fragment is the first fragment the screen hosts.
        BaseKnbFragment page = (BaseKnbFragment) web.getSupportFragmentManager().getFragments().get(0);
        // The url is read from the web view inside the fragment's knbWebCompat, the one the page
        // was loaded into.
        return Uri.parse(shadowOf(page.knbWebCompat.getWebView()).getLastLoadedUrl());
    }

    /** A signed-in member's token and id go to the app's own shows site, not to another site the web screen opens. */
    @Test
    public void userParamsGoOnlyToTheAppsOwnSite() {
        AppStart.agreed();
        ScreenSupport.signIn();

        Uri own = loaded("https://h5.shows.example/app/movieshow/index.html");
        assertEquals("tok-4242", own.getQueryParameter("token"));
        assertEquals("4242", own.getQueryParameter("userid"));

        Uri other = loaded("https://m.example.test/news/detail?id=5");
        assertEquals("5", other.getQueryParameter("id"));
        assertEquals("android", other.getQueryParameter("utm_medium"));
        assertNull(other.getQueryParameter("token"));
        assertNull(other.getQueryParameter("userid"));
    }
}
