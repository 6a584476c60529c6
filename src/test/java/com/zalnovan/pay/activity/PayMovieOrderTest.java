/*
 * Checks the path from confirmation to payment for a locked movie order paid with Alipay. The
 * order is confirmed with a valid phone, and the pay screen is built from the intent the confirm
 * screen fired. The Alipay option is picked and paid, and the test waits for the "alipay" thread
 * to end. The page must then stay open with no paid result, because Alipay answers "cancelled".
 */
package com.zalnovan.pay.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calrevex.R;
import com.zalnovan.AppStart;
import com.zalnovan.cinema.model.YPSeatLockedInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job: the pay page sends the locked order to be paid with Alipay; the Alipay stand-in answers "cancelled", so the order stays unpaid on the page. */
@RunWith(RobolectricTestRunner.class)
public class PayMovieOrderTest {
    @Test
    public void alipayCancelledLeavesOrderUnpaid() throws Exception {
        AppStart.serve();
        // Successful payment reply for T900 with payStatus "0"; the payParameter is what the pay
        // screen passes on.
        AppStart.ROUTES.put("/gwapp/api/v1/payment", "{\"code\":\"200\",\"data\":{\"paymentInfo\":{\"payParameter\":\"app_id=1&biz_content=T900\",\"orderId\":\"T900\",\"payStatus\":\"0\"}}}");
        AppStart.agreed();
        AppStart.signIn();
        // Same lock as in ConfirmMovieOrderTest, without room or language: two seats at unit price
        // 4500 fen.
        YPSeatLockedInfo locked = new YPSeatLockedInfo();
        locked.setSTempOrderID("T900");
        locked.setILockValidTime("600");
        locked.setSMpID("mp7");
        locked.setSSeatLable("0000000001:5:7|0000000001:5:8");
        locked.setSPlayTime("2030-01-02 19:30:00");
        locked.setIUnitPrice("4500");
        locked.setICinemaName("Star Cinema");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YPConfirmOrderActivity.start(host, "c88", "IMAX", "Arrival", "m55", "sch1", locked, 7);
        YPConfirmOrderActivity confirm = Robolectric.buildActivity(YPConfirmOrderActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        AppStart.settle();
        ((EditText) confirm.findViewById(R.id.confirm_order_phone)).setText("13912345678");
        confirm.findViewById(R.id.yp_confirm_order_submit).performClick();
        // The pay screen is built from exactly this intent, so the lock data reaches it only
        // through the intent's extras.
        Intent payIntent = shadowOf(confirm).getNextStartedActivity();

        YPPayOrderActivity pay = Robolectric.buildActivity(YPPayOrderActivity.class, payIntent).setup().get();
        AppStart.settle();
        String total = ((TextView) pay.findViewById(R.id.pay_bottom_total)).getText().toString();
        // Two seats at 4500 fen each give 9000 fen, which is 90 yuan; only the ending is checked.
        assertTrue(total, total.endsWith(" 90")); // two seats at 45.00 yuan
        ViewGroup types = pay.findViewById(R.id.pay_type_list);
        // Row 1 of the pay type list is the Alipay option.
        types.getChildAt(1).performClick(); // Alipay
        pay.findViewById(R.id.pay_bottom_btn).performClick();
        AppStart.settle();
        // The payment is posted under the /base prefix, and the body or query carries the
        // temporary order id.
        assertTrue(AppStart.requested("POST /base/gwapp/api/v1/payment"));
        assertTrue(AppStart.requested("orderId=T900"));
        // This toast shows that the pay screen handed the order to Alipay.
        assertEquals("正在支付！", ShadowToast.getTextOfLatestToast());
        // the Alipay stand-in answers on its own thread; then the page stays, with no paid result
        assertTrue(AppStart.idleUntil(3000, () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "alipay".equals(t.getName()))));
        // The answer is posted to the main looper, so it only takes effect once the looper is
        // idled here.
        shadowOf(Looper.getMainLooper()).idle(); // delivers the stand-in's answer
        assertFalse(pay.isFinishing());
        // A cancelled payment must neither finish the page nor start a result screen.
        assertNull(shadowOf(pay).getNextStartedActivity());
    }
}
