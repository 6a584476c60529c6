/*
 * Checks that MoreOrderActivity, opened with no signed-in user, starts LoginActivity. It also
 * checks that LoginActivity forwards to UserLoginActivity and turns that screen's result into its
 * own result code. The whole check runs inside a LocalServer, so the app's start-up requests stay
 * on the machine. The login intent captured from the orders screen is reused to build two
 * LoginActivity instances, one given RESULT_OK and one RESULT_CANCELED.
 */
package com.calrevex.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.calrevex.CalrevexApp;
import com.calrevex.activity.usercenter.UserLoginActivity;
import com.calrevex.init.AppStart;
import com.calrevex.wala.LoginActivity;

import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * "My orders" of a signed-out user sends them to sign in (through the old login entry, which
 * opens the sign-in screen and hands its outcome back as RESULT_LOGIN_OK or cancelled).
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersSignInTest {

    @Test
    public void signedOutOrdersAskForSignInAndGetTheOutcomeBack() throws Exception {
        // the app's own requests at start go to a local stand-in, not the internet
        try (LocalServer server = new LocalServer()) {
            check();
        }
    }

    private void check() throws Exception {
        CalrevexApp app = AppStart.agreed();
        MoreOrderActivity orders = Robolectric.buildActivity(MoreOrderActivity.class,
                new Intent(app, MoreOrderActivity.class)).setup().get();
        ShadowActivity shadowOrders = shadowOf(orders);
        Intent login = null;
        // The login start comes after asynchronous work, so this polls up to 100 times at 30 ms,
        // about three seconds, idling the looper each round. getNextStartedActivity consumes the
        // intent it returns, so the loop stops at the first one.
        for (int i = 0; i < 100 && login == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
            login = shadowOrders.getNextStartedActivity();
        }
        assertNotNull("the orders screen asks a signed-out user to sign in", login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // the login entry opens the sign-in screen and passes its outcome on
        ActivityController<LoginActivity> entry = Robolectric.buildActivity(LoginActivity.class, login).setup();
        Intent signIn = shadowOf(entry.get()).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), signIn.getComponent().getClassName());
        // receiveResult delivers the result as if UserLoginActivity had returned RESULT_OK with an
        // empty intent; the entry must then finish with RESULT_LOGIN_OK.
        shadowOf(entry.get()).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        assertTrue(entry.get().isFinishing());
        assertEquals(LoginActivity.RESULT_LOGIN_OK, shadowOf(entry.get()).getResultCode());

        // A fresh entry built from the same intent tests the cancelled path apart from the first.
        ActivityController<LoginActivity> cancelled = Robolectric.buildActivity(LoginActivity.class, login).setup();
        Intent again = shadowOf(cancelled.get()).getNextStartedActivity();
        // A cancel comes back with no data intent, and the entry then reports RESULT_CANCELED.
        shadowOf(cancelled.get()).receiveResult(again, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled.get()).getResultCode());
    }
}
