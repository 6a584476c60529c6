/*
 * open builds MRNOutLinkActivity from the venue-list link with an extra query tail appended. The
 * test then presses back and reads the next started activity from the activity's shadow. With
 * mrn_backRoute=true, back starts the main activity with FLAG_ACTIVITY_CLEAR_TOP and finishes the
 * page; without it, back only finishes the page.
 */
package com.meituan.android.mrn.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.calrevex.main.CalrevexMainActivity;
import com.meituan.android.common.MakerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An MRN page opened from outside the app: back goes to the page the manifest names when the link asks for it. */
@RunWith(RobolectricTestRunner.class)
public class MRNOutLinkActivityTest {

    private static MRNOutLinkActivity open(String query) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "calrevex://com.calrevex.movie/mrn?mrn_biz=calrevex&mrn_entry=gw-mrn-venue&mrn_component=gw-mrn-venue-list" + query));
        return Robolectric.buildActivity(MRNOutLinkActivity.class, intent).setup().get();
    }

    @Test
    public void backRoutesToTheMainScreenOnlyWhenTheLinkAsks() {
        MakerTestSupport.startAgreedApp();
        MRNOutLinkActivity page = open("&mrn_backRoute=true");
        // The activity stores an outlink_trace extra in its own intent, prefixed outlink_.
        assertTrue(page.getIntent().getStringExtra("outlink_trace").startsWith("outlink_"));
        page.onBackPressed();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CalrevexMainActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TOP brings up the main activity by clearing whatever sits above an existing
        // instance of it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(page.isFinishing());

        // without mrn_backRoute back just closes the page
        MRNOutLinkActivity plain = open("");
        plain.onBackPressed();
        // With no mrn_backRoute, nothing is started.
        assertNull(shadowOf(plain).getNextStartedActivity());
        assertTrue(plain.isFinishing());
    }
}
