/*
 * Opens the news detail screen for news 7 through the MediumRouter intent and checks what follows
 * once the header loads. The share menu item becomes visible, shareData takes the title, the
 * favourite mark reflects the collect flag, and the body reaches the web view through
 * loadDataWithBaseURL. A second test recreates the activity and counts NewsDetailFragment
 * instances. The page helper reads the last HTML handed to the fragment's web view through its
 * Robolectric shadow.
 */
package com.drarevel.android.presentation.sns.news;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.calrevex.CalrevexApp;
import com.drarevel.android.presentation.sns.R;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.testing.AppStart;
import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

    /** A news link opens the news; once its header loads, sharing is offered and the favourite mark shows the saved state. */
    @Test
    public void newsLinkOpensTheNews() throws Exception {
        CalrevexApp app = AppStart.agreed();
        try (LocalServer server = new LocalServer()) {
            // The response names one style and one script, both answered below so the page can
            // fetch them; collect true should select the favourite mark.
            server.answer("json/v2/information/7", "{\"data\":{\"theme\":\"t1\",\"title\":\"新片定档\",\"bodyResponse\":\"<p>定档了</p>\","
                    + "\"styles\":[\"http://s.example/news-1.css\"],\"scripts\":[\"http://s.example/news-1.js\"],"
                    + "\"entity\":{\"id\":7,\"type\":0,\"title\":\"新片定档\",\"collect\":true}}}");
            server.answer("news-1.css", "p{}");
            server.answer("news-1.js", "var a;");
            MediumRouter.NewsDetailParams params = new MediumRouter.NewsDetailParams();
            params.newsId = 7;
            Intent intent = ProviderLoader.<MediumRouter, MediumRouter>load(app, MediumRouter.class).newsDetail(params);
            // Checks that the manifest routes the intent to MYNewsDetailActivity.
            assertEquals(MYNewsDetailActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

            MYNewsDetailActivity a = Robolectric.buildActivity(MYNewsDetailActivity.class, intent).setup().get();
            // shareMenuItem is null-checked before isVisible because it may not exist yet while
            // polling.
            boolean shared = AppStart.idleUntil(5000, () -> a.shareMenuItem != null && a.shareMenuItem.isVisible());
            assertTrue(server.requests.toString(), shared);
            assertEquals("新片定档", a.shareData.title);
            // The favourite mark is the image inside the menu item's action view; its selected
            // state stands for collected.
            View favor = a.favorMenuItem.getActionView().findViewById(R.id.image);
            assertEquals(View.VISIBLE, favor.getVisibility());
            assertTrue("collected news shows as favourite", favor.isSelected());
            // the news body is shown in the page built from the app's template
            assertTrue(AppStart.idleUntil(5000, () -> page(a) != null && page(a).contains("<p>定档了</p>")));
        }
    }

    /** Recreated with its saved state (as on rotation), the page keeps only the news it restores. */
    @Test
    public void recreatedPageKeepsOneNews() throws Exception {
        CalrevexApp app = AppStart.agreed();
        try (LocalServer server = new LocalServer()) {
            MediumRouter.NewsDetailParams params = new MediumRouter.NewsDetailParams();
            params.newsId = 7;
            Intent intent = ProviderLoader.<MediumRouter, MediumRouter>load(app, MediumRouter.class).newsDetail(params);
            // setup().recreate() saves state, destroys the activity and rebuilds it; no responses
            // are registered, since only the fragments are checked.
            MYNewsDetailActivity a = Robolectric.buildActivity(MYNewsDetailActivity.class, intent).setup().recreate().get();

            // Exactly one NewsDetailFragment: the restored fragment must not be joined by a
            // freshly added one.
            assertEquals(1, a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof NewsDetailFragment).count());
            // newsFragment must point at the fragment actually in sns_container, or later calls
            // would reach a different instance.
            assertSame(a.getSupportFragmentManager().findFragmentById(R.id.sns_container), a.newsFragment);
        }
    }

    /**
     * Returns null until something has been loaded with a base URL.
     */
    private static String page(MYNewsDetailActivity a) {
        org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL last =
                org.robolectric.Shadows.shadowOf(a.newsFragment.lifecycleHelper.getWebView()).getLastLoadDataWithBaseURL();
        return last == null ? null : last.data;
    }
}
