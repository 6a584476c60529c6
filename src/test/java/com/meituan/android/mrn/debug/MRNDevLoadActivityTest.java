/*
 * Builds MRNDevLoadActivity twice. With an empty intent it falls back to the debug bundle and its
 * load component. With a complete link, the names come from the query in the same way as the base
 * container.
 */
package com.meituan.android.mrn.debug;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.meituan.android.common.MakerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The MRN debug loader: with no complete page address it opens the debug bundle's load page. */
@RunWith(RobolectricTestRunner.class)
public class MRNDevLoadActivityTest {

    @Test
    public void opensTheDebugPageUnlessTheLinkNamesOne() {
        MakerTestSupport.startAgreedApp();
        MRNDevLoadActivity debug = Robolectric.buildActivity(MRNDevLoadActivity.class, new Intent()).setup().get();
        // No link is given, so these fixed debug names are used.
        assertEquals("rn_mrn_mrn-debug", debug.getBundleName());
        assertEquals("mrndebug_load", debug.getMainComponentName());

        MRNDevLoadActivity named = Robolectric.buildActivity(MRNDevLoadActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("calrevex://com.calrevex.movie/mrn?mrn_biz=calrevex&mrn_entry=gw-mrn-venue&mrn_component=gw-mrn-venue-list")))
                .setup().get();
        // Here the link's mrn_biz and mrn_entry build the name, and they override the debug
        // default.
        assertEquals("rn_calrevex_gw-mrn-venue", named.getBundleName());
        assertEquals("gw-mrn-venue-list", named.getMainComponentName());
    }
}
