/*
 * Checks the web cashier screen used to pay show orders. launchFromH5 starts it with a cashier
 * URL, a title and an int, and the screen loads the URL with the member parameter appended. It
 * ends with a fail result when the page navigates to the calrevex payfail link. It also stays open
 * when its file chooser is cancelled.
 */
package com.zalnovan.pay.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.calrevex.R;
import com.zalnovan.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job: a show order paid through a web cashier (YPShowOrderPaymentActivity's launchFromH5) opens
 * the cashier page for the member, and the page's calrevex://payfail link ends it as failed.
 */
@RunWith(RobolectricTestRunner.class)
public class H5PayTest {
    @Test
    public void cashierPageLoadsAndItsFailLinkEndsThePayment() throws Exception {
        AppStart.agreed();
        AppStart.signIn();
        Activity payment = Robolectric.buildActivity(Activity.class).setup().get();
        // The URL already has a query, so the member parameter must be appended with "&".
        YPPayH5Activity.launchFromH5(payment, "https://cashier.example/pay?order=880", "JD Pay", 10002);
        Intent intent = shadowOf(payment).getNextStartedActivity();
        YPPayH5Activity screen = Robolectric.buildActivity(YPPayH5Activity.class, intent).setup().get();

        WebView page = screen.findViewById(R.id.pay_webview);
        String loaded = shadowOf(page).getLastLoadedUrl();
        // Only the prefix is checked, because the memberEncode value depends on the signed-in
        // member.
        assertTrue(loaded, loaded.startsWith("https://cashier.example/pay?order=880&memberEncode="));

        // The screen's WebViewClient is called directly. Returning true means the WebView does not
        // load the fail link itself.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "calrevex://payfail?order=880"));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result code is RESULT_OK even for a failure; the outcome travels in the ":status"
        // extra, which must equal H5_PAY_FAIL.
        assertEquals(YPPayH5Activity.H5_PAY_FAIL, shadowOf(screen).getResultIntent().getIntExtra(":status", 0));
    }

    @Test
    public void backingOutOfTheImageChooserKeepsTheCashierOpen() throws Exception {
        AppStart.agreed();
        AppStart.signIn();
        Activity payment = Robolectric.buildActivity(Activity.class).setup().get();
        YPPayH5Activity.launchFromH5(payment, "https://cashier.example/pay?order=880", "JD Pay", 10002);
        YPPayH5Activity screen = Robolectric.buildActivity(YPPayH5Activity.class, shadowOf(payment).getNextStartedActivity()).setup().get();
        WebView page = screen.findViewById(R.id.pay_webview);

        // A one-element array lets the lambda write the picked value back. It starts non-null
        // (Uri.EMPTY), so a null afterwards shows the callback really ran with null.
        Uri[][] answer = {new Uri[]{Uri.EMPTY}};
        // Acts as the page asking for a file; the chooser intent is started for a result and read
        // on the next line.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, picked -> answer[0] = picked, null);
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Delivers a cancelled result with no data back to the screen, as happens when the member
        // backs out of the chooser.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_CANCELED, null);

        assertFalse(screen.isFinishing());
        assertNull(answer[0]); // the page hears that nothing was picked
    }
}
