package com.calrevex.main.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.calrevex.CalrevexApp;
import com.calrevex.init.AppStart;
import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * "My orders" (from the user centre, or a calrevex://com.calrevex.movie/order_center link) lists
 * movie, show and goods orders on three tabs and opens on the one asked for: the launcher's page,
 * unless the link names a type; a type that is not a number opens the first tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTabsTest {

    private static YPMyOrderActivity open(Intent intent) {
        YPMyOrderActivity orders = Robolectric.buildActivity(YPMyOrderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return orders;
    }

    @Test
    public void ordersOpenOnTheTabAskedFor() throws Exception {
        try (LocalServer server = new LocalServer()) {
            CalrevexApp app = AppStart.agreed();

            // as the user centre's "my orders" launches it
            Activity userCentre = Robolectric.buildActivity(Activity.class).setup().get();
            YPMyOrderActivity.launch(userCentre, 2);
            Intent launched = shadowOf(userCentre).getNextStartedActivity();
            YPMyOrderActivity goods = open(launched);
            assertEquals(3, goods.viewPager.getAdapter().getCount());
            assertEquals("演出", goods.tabTitles[1]);
            assertEquals(2, goods.viewPager.getCurrentItem());
            assertEquals(goods.goodsOrderFragment, goods.pagerAdapter.getItem(2));

            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("calrevex://com.calrevex.movie/order_center?type=1"))
                    .setPackage(app.getPackageName());
            assertEquals(YPMyOrderActivity.class.getName(),
                    app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
            assertEquals(1, open(new Intent(link).putExtra("page", 2)).viewPager.getCurrentItem());

            Intent odd = new Intent(Intent.ACTION_VIEW, Uri.parse("calrevex://com.calrevex.movie/order_center?type=shows"))
                    .setPackage(app.getPackageName()).putExtra("page", 2);
            assertEquals(0, open(odd).viewPager.getCurrentItem());
        }
    }

    @Test
    public void aPaidShowOrderOpensThePaySuccessPage() throws Exception {
        try (LocalServer server = new LocalServer()) {
            CalrevexApp app = AppStart.agreed();
            YPMyOrderActivity orders = open(new Intent(app, YPMyOrderActivity.class).putExtra("page", 1));
            // the show pay page returns to the orders under request 1010 once paid
            orders.onActivityResult(1010, Activity.RESULT_OK, null);
            Intent next = shadowOf(orders).getNextStartedActivity();
            assertEquals("calrevex://com.calrevex.movie/showpaysuccess", next == null ? null : String.valueOf(next.getData()));
        }
    }

    @Test
    public void ordersRegisterTheirReceiverUnderTheExportFlagRule() throws Exception {
        CalrevexApp app = AppStart.agreed();
        // the platform's rule for apps that target Android 14 (as the manifest does)
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        try {
            // onCreate registers the orders' receiver, the shows tab its own
            YPMyOrderActivity orders = Robolectric.buildActivity(YPMyOrderActivity.class, new Intent(app, YPMyOrderActivity.class)).setup().get();
            assertFalse(orders.isFinishing());
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
    }
}
