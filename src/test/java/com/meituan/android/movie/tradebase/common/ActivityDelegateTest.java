/*
 * Registers a query-mapping rule for ActivityDelegate, then hands a second order link to
 * applyRouteData and checks that the rename was applied to that link, not to the one the activity
 * started with.
 */
package com.meituan.android.movie.tradebase.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.drarevel.android.serviceloader.ProviderRegistry;
import com.meituan.android.movie.tradebase.bridge.MovieIUriQueryMapRules;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ActivityDelegateTest {

    /** A screen that an open link reaches again keeps the new link's values, not the first one's. */
    @Test
    public void newIntentKeepsItsOwnLink() {
        // Registered before the delegate is built, so the rule map is in place when the rules are
        // looked up.
        ProviderRegistry.putProvider(MovieIUriQueryMapRules.class, new Rules(), null);
        // The activity starts with id=1; get() without setup() only creates the instance.
        Activity activity = Robolectric.buildActivity(Activity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("calrevex://movie/order?id=1"))).get();
        Intent next = new Intent(Intent.ACTION_VIEW, Uri.parse("calrevex://movie/order?id=2"));
        // applyRouteData changes next's data, and the assertion reads the result from next itself.
        new ActivityDelegate<Host>(activity, null).applyRouteData(next);
        assertEquals("2", next.getData().getQueryParameter("orderId"));
    }

    public static class Rules implements MovieIUriQueryMapRules {
        @Override
        public void init(Context context) {
        }

        @Override
        public Map<Class<?>, String> getRuleMap() {
            // One rule, keyed by ActivityDelegate.class: the query key id is renamed to orderId,
            // so id=2 becomes orderId=2.
            return Collections.singletonMap(ActivityDelegate.class, "id->orderId");
        }
    }
}
