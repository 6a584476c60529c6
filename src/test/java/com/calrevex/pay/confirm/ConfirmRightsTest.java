/*
 * Checks that ConfirmRightsView, given a RightsData that names one rights item and its feed, calls
 * the OrderCallback's onRightsChanged with that same feed and item when its checkbox is clicked.
 * The view is built on a bare activity whose content is the confirmation layout. The callback
 * stores what it receives in a two-slot array, which the assertions then read.
 */
package com.calrevex.pay.confirm;

import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.calrevex.R;
import com.calrevex.init.AppStart;
import com.calrevex.model.RightsFeed;
import com.zalnovan.pay.model.goods.Rights;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.OrderCallback;

/**
 * The movie order confirmation's rights row (ConfirmOrderController.setData): checking it tells the
 * screen which rights of which feed were chosen, as the list of all rights does.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmRightsTest {

    @Test
    public void checkingTheRightsReportsThemWithTheirFeed() throws Exception {
        AppStart.agreed();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        screen.setContentView(R.layout.pay_confirm_order_v80);
        // A final array lets the anonymous callback record what it is handed: slot 0 holds the
        // feed, slot 1 the rights.
        final Object[] chosen = new Object[2];
        ConfirmRightsView view = new ConfirmRightsView(screen, new OrderCallback() {
            @Override
            public void onRightsChanged(RightsFeed rightsFeed, Rights rights) {
                chosen[0] = rightsFeed;
                chosen[1] = rights;
            }
        });
        Rights rights = new Rights();
        rights.goodsName = "观影权益卡";
        RightsFeed feed = new RightsFeed();
        feed.addItem(rights);
        // as ConfirmOrderController.buildRightsData fills it: shown unchecked
        ConfirmRightsView.RightsData data = new ConfirmRightsView.RightsData();
        data.rightsFeed = feed;
        data.rights = rights;
        data.name = "权益";
        data.goodsName = rights.goodsName;
        data.unitPrice = 15;
        data.itemCount = 1;
        view.setData(data);

        // The click goes through the real checkbox listener, so the callback fires the same way as
        // on screen.
        view.mRightCheckbox.performClick();
        // assertSame, not assertEquals: the callback must pass back the very objects set in data.
        assertSame(feed, chosen[0]);
        assertSame(rights, chosen[1]);
    }
}
