/*
 * Drives the payment cashier and its bank callback under Robolectric. The first test serves a
 * canned cashier response from LocalServer, opens CashierActivity from a payment URI and polls
 * until the order description appears. The second feeds a failure status into
 * BankABCCallbackActivity and watches the subject held by PayHelper. The third builds a
 * BankActivityView directly and inspects the spans of its title. AppStart.agreed() runs first in
 * the first two tests.
 */
package com.drarevel.android.pay.cashier;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.widget.TextView;

import com.drarevel.android.pay.cashier.bankabc.BankABCCallbackActivity;
import com.drarevel.android.pay.cashier.model.BankActivity;
import com.drarevel.android.pay.cashier.view.BankActivityView;
import com.drarevel.testing.AppStart;
import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.observers.TestSubscriber;
import rx.subjects.BehaviorSubject;

@RunWith(RobolectricTestRunner.class)
public class CashierActivityTest {

    /**
     * trade_number T100 is what the first test later looks for in the recorded /api/cashier/show
     * request.
     */
    private static final String LAUNCH = "maoyanpayment://cashier/launch?trade_number=T100&pay_token=tk&callback_url=x";

    /** A payment link opens the cashier, which shows the order's description, amount and pay channels. */
    @Test
    public void paymentLinkShowsTheOrderToPay() throws Exception {
        AppStart.agreed();
        try (LocalServer server = new LocalServer()) {
            // payMoney 3980 is expected on screen as "39.80": 3980 hundredths printed with two
            // decimals. The channel list holds two entries, so both names must be rendered.
            server.answer("/api/cashier/show", "{\"success\":true,\"data\":{\"payMoney\":3980,\"payDesc\":\"电影票 2张\",\"expireSecs\":600,"
                    + "\"channels\":[{\"id\":2,\"name\":\"支付宝\",\"selected\":true},{\"id\":1,\"name\":\"微信支付\"}]}}");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LAUNCH));
            CashierActivity a = Robolectric.buildActivity(CashierActivity.class, intent).setup().get();

            // idleUntil polls for up to 5000 ms. The result is asserted with the recorded requests
            // and a view dump as the message, so a timeout shows what was fetched and what was
            // drawn.
            boolean shown = AppStart.idleUntil(5000, () -> "电影票 2张".contentEquals(((TextView) a.findViewById(R.id.order_id)).getText()));
            assertTrue(server.requests + "\n" + AppStart.dump(a.getWindow().getDecorView()), shown);
            assertTrue(server.request("/api/cashier/show"), server.request("/api/cashier/show").contains("T100"));
            assertEquals("39.80", ((TextView) a.findViewById(R.id.pay_money)).getText().toString());
            String screen = AppStart.dump(a.getWindow().getDecorView());
            assertTrue(screen, screen.contains("支付宝") && screen.contains("微信支付"));
        }
    }

    /** The bank's callback with the failure status and no message reports a failed payment, not a paid one. */
    @Test
    public void bankFailureWithoutMessageIsNotPaid() {
        AppStart.agreed();
        // PayHelper is reached through getInstance, so a fresh BehaviorSubject is installed here
        // and set back to null before the checks, keeping it out of later tests.
        PayHelper.getInstance().mSubject = BehaviorSubject.create();
        TestSubscriber<PayHelper.PayResult<String>> result = new TestSubscriber<>();
        PayHelper.getInstance().mSubject.subscribe(result);

        Intent callback = new Intent().putExtra("from_bankabc_param", "STT=PA500401");
        // setup() drives the activity's lifecycle, and the outcome is checked right after it with
        // no further waiting.
        Robolectric.buildActivity(BankABCCallbackActivity.class, callback).setup();

        PayHelper.getInstance().mSubject = null;
        // A failed payment must arrive as exactly one error and no value; a PayResult value here
        // would mean it was reported as paid.
        result.assertNoValues();
        assertEquals(1, result.getOnErrorEvents().size());
    }

    /** A bank activity whose name holds a dot shows the whole name, with the tag image after it. */
    @Test
    public void bankActivityNameWithDotIsShownWhole() {
        BankActivity bankActivity = new BankActivity();
        bankActivity.name = "立减0.5元";
        bankActivity.tag = "限时";
        BankActivityView view = new BankActivityView(Robolectric.buildActivity(Activity.class).setup().get(), bankActivity);
        // refreshForWidth(300) builds the title text with its tag image span for a 300 px width
        // before the text is read.
        view.tagDrawer.refreshForWidth(300);

        Spanned title = (Spanned) view.titleView.getText();
        BankActivityView.TagImageSpan[] tags = title.getSpans(0, title.length(), BankActivityView.TagImageSpan.class);
        // The text before the first TagImageSpan must be the whole name, so a name holding "0.5"
        // is not cut at its dot.
        assertEquals("立减0.5元", title.subSequence(0, title.getSpanStart(tags[0])).toString());
    }
}
