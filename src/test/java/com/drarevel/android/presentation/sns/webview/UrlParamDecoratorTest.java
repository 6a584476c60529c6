/*
 * Loads three URLs into a ContentWebView as a signed-in user, then reads back through the shadow
 * the URL actually loaded to see which query parameters were added.
 */
package com.drarevel.android.presentation.sns.webview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import com.calrevex.CalrevexApp;
import com.drarevel.testing.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlParamDecoratorTest {

    /** The content web view gives the signed-in user's token and id to the app's own https site only. */
    @Test
    public void userParamsGoOnlyToTheAppsOwnSiteOverHttps() {
        CalrevexApp app = AppStart.agreed();
        AppStart.signIn();
        ContentWebView web = new ContentWebView(app);

        // https on the app's host: token and userid are added, with the values the test expects
        // after AppStart.signIn().
        web.loadUrl("https://m.drarevel.com/act?a=1");
        Uri own = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("test-token", own.getQueryParameter("token"));
        assertEquals("4242", own.getQueryParameter("userid"));

        // The same host over plain http gets the common parameter f=android but no token.
        web.loadUrl("http://m.drarevel.com/act?a=1");
        Uri plain = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("android", plain.getQueryParameter("f"));
        assertNull(plain.getQueryParameter("token"));

        // A foreign host still gets f and lat, but neither user parameter.
        web.loadUrl("https://www.example.org/page?a=1");
        Uri other = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("android", other.getQueryParameter("f"));
        assertNotNull(other.getQueryParameter("lat"));
        assertNull(other.getQueryParameter("token"));
        assertNull(other.getQueryParameter("userid"));
    }
}
