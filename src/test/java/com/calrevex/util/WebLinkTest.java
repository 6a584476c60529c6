/*
 * Opens links from an InviteFriendsAct screen through UriRouter.openUri and follows each one into
 * KNBActivity. The helper checks that the started intent targets that screen, builds the screen
 * from the intent, and reads the URL its first fragment's web view last loaded. A plain web link
 * must load with its host, path and query intact. An app-scheme link whose url parameter holds an
 * encoded web address must load that address.
 */
package com.calrevex.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.calrevex.base.knb.BaseKnbFragment;
import com.calrevex.base.knb.KNBActivity;
import com.calrevex.init.AppStart;
import com.calrevex.usercenter.InviteFriendsAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Web links tapped in the app open in its web screen, which loads the page. */
@RunWith(RobolectricTestRunner.class)
public class WebLinkTest {

    private static Uri loadedAfterOpening(Activity screen, String link) {
        UriRouter.openUri(screen, Uri.parse(link));
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call of this
        // helper sees the screen started by its own openUri.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(KNBActivity.class.getName(), next.getComponent().getClassName());
        KNBActivity web = Robolectric.buildActivity(KNBActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BaseKnbFragment page = (BaseKnbFragment) web.getSupportFragmentManager().getFragments().get(0);
        String loaded = shadowOf(page.knbWebCompat.getWebView()).getLastLoadedUrl();
        assertNotNull("the page is loaded", loaded);
        return Uri.parse(loaded);
    }

    @Test
    public void webAndWrappedWebLinksLoadTheirPage() {
        AppStart.agreed();
        Activity screen = Robolectric.buildActivity(InviteFriendsAct.class).setup().get();

        Uri page = loadedAfterOpening(screen, "https://m.example.test/news/detail?id=5");
        assertEquals("m.example.test", page.getHost());
        assertEquals("/news/detail", page.getPath());
        assertEquals("5", page.getQueryParameter("id"));

        // Uri.encode keeps the inner & from splitting into the outer link's parameters; once
        // unwrapped, b=2 must reach the loaded page.
        Uri wrapped = loadedAfterOpening(screen, "calrevex://com.calrevex.movie/web?url="
                + Uri.encode("https://m.example.test/act?a=1&b=2"));
        assertEquals("/act", wrapped.getPath());
        assertEquals("2", wrapped.getQueryParameter("b"));
    }
}
