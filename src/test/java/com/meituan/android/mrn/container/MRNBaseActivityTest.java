/*
 * Opens MRNBaseActivity from a view link and checks three things: the package manager resolves the
 * link to it, the bundle and component names are read from the link's query, and with no runtime
 * the error view is shown and the loading view hidden. A click on the error view retries and fails
 * the same way, keeping pageLayout in place. A second test covers a link without an entry, which
 * gets the invalid-address text, and MyMrnActivity, which takes fixed names whatever intent it
 * gets.
 */
package com.meituan.android.mrn.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.calrevex.mrn.MyMrnActivity;
import com.meituan.android.common.MakerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MRN pages: with no JS runtime a page shows its error view, and a tap retries. */
@RunWith(RobolectricTestRunner.class)
public class MRNBaseActivityTest {

    @Test
    public void venueListLinkOpensTheMrnContainerWhichShowsRetryableError() {
        MakerTestSupport.startAgreedApp();
        // the venue list link the app's Horn config gives (com.calrevex.base.horn.HornConfig)
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "calrevex://com.calrevex.movie/mrn?mrn_biz=calrevex&mrn_entry=gw-mrn-venue&mrn_component=gw-mrn-venue-list"));
        // Limits resolution to this app's own activities, so the check reads only this app's
        // manifest.
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull(target);
        assertEquals(MRNBaseActivity.class.getName(), target.activityInfo.name);

        MRNBaseActivity page = Robolectric.buildActivity(MRNBaseActivity.class, intent).setup().get();
        // The bundle name is rn_, then the mrn_biz value, an underscore and the mrn_entry value;
        // the component is mrn_component taken as it is.
        assertEquals("rn_calrevex_gw-mrn-venue", page.getBundleName());
        assertEquals("gw-mrn-venue-list", page.getMainComponentName());
        assertEquals(View.VISIBLE, page.getErrorView().getVisibility());
        assertEquals(View.GONE, page.getLoadingView().getVisibility());
        // The error view is a TextView showing the load-failed, tap-to-retry text.
        assertEquals("页面加载失败，点击重试", ((android.widget.TextView) page.getErrorView()).getText().toString());

        // tapping the error view loads again (and fails again, still offering retry)
        page.getErrorView().performClick();
        assertEquals(View.VISIBLE, page.getErrorView().getVisibility());
        // After the retry, pageLayout is still the first child of the content frame.
        assertSame(page.pageLayout, ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void badLinksAndNamedContainers() {
        // a link that names no bundle is a bad address
        MRNBaseActivity bad = Robolectric.buildActivity(MRNBaseActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("calrevex://com.calrevex.movie/mrn?mrn_biz=calrevex"))).setup().get();
        // The query carries mrn_biz but no mrn_entry or mrn_component, so the error view shows the
        // invalid-address text instead of the retry text.
        assertEquals("页面地址无效", ((android.widget.TextView) bad.getErrorView()).getText().toString());

        // the venue detail container names its own bundle, whatever the intent says
        MyMrnActivity venue = Robolectric.buildActivity(MyMrnActivity.class, new Intent()).setup().get();
        // The name uses movie and the detail entry, which appear nowhere in the empty intent.
        assertEquals("rn_movie_gw-mrn-venue-detail", venue.getBundleName());
        assertEquals(View.VISIBLE, venue.getErrorView().getVisibility());
    }
}
