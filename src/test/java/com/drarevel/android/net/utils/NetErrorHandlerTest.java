/*
 * Drives NetErrorHandler.showError with different failures. A 401 with no handlers starts
 * TokenFailTransitActivity, whose dialog's positive button starts the login screen and finishes
 * the transit. Once AppStart.signIn completes, the waiting callback gets true. When handlers are
 * given, a 401 goes to the unauthorized one, any other code goes to the error one, and nothing
 * starts. Without handlers, the server's message, a network message or a generic message is
 * toasted. The waiting callback is one slot in TokenFailTransitActivity, so setting a new one
 * tells the old one false.
 */
package com.drarevel.android.net.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.drarevel.account.LoginMainActivity;
import com.drarevel.android.net.netutils.exception.ResponseCodeException;
import com.drarevel.testing.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetErrorHandlerTest {

    /** An expired-token answer asks the user to sign in again; signing in reports success to the caller. */
    @Test
    public void expiredTokenLeadsToSignInAgain() throws Exception {
        Application app = AppStart.agreed();
        List<Boolean> results = new ArrayList<>();
        // Both handler slots are null, so showError must ask for sign-in itself; results collects
        // what the sign-in reports.
        NetErrorHandler.showError(app, new ResponseCodeException(401, "expired"), null, null, results::add);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(TokenFailTransitActivity.class.getName(), next.getComponent().getClassName());
        TokenFailTransitActivity transit = Robolectric.buildActivity(TokenFailTransitActivity.class, next).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录状态过期，请重新登录", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertNotNull(login);
        // The login intent is resolved through the package manager, so it need not name
        // LoginMainActivity directly.
        assertEquals(LoginMainActivity.class.getName(), app.getPackageManager().resolveActivity(login, 0).activityInfo.name);
        assertTrue(transit.isFinishing());

        AppStart.signIn();
        // The result arrives asynchronously after sign-in; up to 3000 ms are allowed, and exactly
        // one true must come.
        assertTrue(AppStart.idleUntil(3000, () -> !results.isEmpty()));
        assertEquals(List.of(true), results);
    }

    /** Routing of errors: 401 to its handler, other codes to the error handler or a toast, network faults to the network toast. */
    @Test
    public void errorsGoWhereTheRulesSay() {
        Application app = AppStart.agreed();
        List<String> seen = new ArrayList<>();

        NetErrorHandler.showError(app, new ResponseCodeException(401, "expired"), () -> seen.add("unauthorized"), t -> seen.add("error"));
        NetErrorHandler.showError(app, new ResponseCodeException(500, "busy"), () -> seen.add("unauthorized"), t -> seen.add("error " + t.getMessage()));
        assertEquals(List.of("unauthorized", "error busy"), seen);
        // With handlers given, the 401 starts no screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        NetErrorHandler.showError(app, new ResponseCodeException(500, "座位已售出"));
        assertEquals("座位已售出", ShadowToast.getTextOfLatestToast());
        // A socket timeout counts as a network fault; the IllegalStateException below falls
        // through to the generic message.
        NetErrorHandler.showError(app, new SocketTimeoutException());
        assertEquals("请检查网络连接是否断开！", ShadowToast.getTextOfLatestToast());
        NetErrorHandler.showError(app, new IllegalStateException());
        assertEquals("喵~好像哪里出错了唉...", ShadowToast.getTextOfLatestToast());

        // only one caller can wait for the sign-in; the one replaced is told it failed
        List<Boolean> first = new ArrayList<>();
        TokenFailTransitActivity.setPendingCallback(first::add);
        TokenFailTransitActivity.setPendingCallback(ok -> { });
        assertEquals(List.of(false), first);
    }
}
