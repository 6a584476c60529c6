/*
 * Loads the MediumRouter provider and asks it for web intents. A partner-page link must resolve,
 * through the package manager's matching, to ThirdPartyWebActivity, which must load the exact link
 * with its query. Any other link must come back wrapped as a /web link whose url parameter holds
 * it unchanged. That wrapped link must resolve to a different screen.
 */
package com.drarevel.android.adx.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calrevex.CalrevexApp;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.testing.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyWebTest {

    /** A partner page link opens the third-party web screen, which loads that page; other links go to the app's own web page. */
    @Test
    public void partnerLinkOpensInTheThirdPartyWebScreen() {
        CalrevexApp app = AppStart.agreed();
        MediumRouter router = ProviderLoader.<MediumRouter, MediumRouter>load(app, MediumRouter.class);
        MediumRouter.WebParams params = new MediumRouter.WebParams();
        params.url = "https://s.drarevel.com/act/spring?from=banner&x=1";
        Intent intent = router.web(params);
        // The target is resolved through the package manager rather than read from the component,
        // so the check also holds for an implicit intent.
        assertEquals(ThirdPartyWebActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        ThirdPartyWebActivity a = Robolectric.buildActivity(ThirdPartyWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The loaded URL must equal the link character for character, so from=banner and x=1 must
        // both survive.
        assertEquals(params.url, shadowOf(a.webFragment.webView).getLastLoadedUrl());

        // The same params object is reused; only its url changes.
        params.url = "https://m.cinema.example/news/1";
        Intent other = router.web(params);
        assertEquals("/web", other.getData().getPath());
        assertEquals(params.url, other.getData().getQueryParameter("url"));
        assertNotEquals(ThirdPartyWebActivity.class.getName(), app.getPackageManager().resolveActivity(other, 0).activityInfo.name);
    }
}
