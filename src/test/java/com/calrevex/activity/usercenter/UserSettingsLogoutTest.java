/*
 * Checks the sign-out entry of the account settings screen, built from DeepLinkRouter's
 * account-settings intent. When signed in, the out view is visible, and clicking it shows an
 * AlertDialog whose positive button signs the member out, after which the screen finishes with
 * RESULT_OK. When signed out, the entry is gone.
 */
package com.calrevex.activity.usercenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.app.AlertDialog;

import com.calrevex.R;
import com.calrevex.activity.ScreenSupport;
import com.calrevex.base.UserManager;
import com.calrevex.init.AppStart;
import com.calrevex.util.DeepLinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserSettingsLogoutTest {

    private static UserSetActivity open() {
        // the account-settings link builds this intent
        Intent intent = DeepLinkRouter.buildAccountSettingIntent(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(UserSetActivity.class, intent).setup().get();
    }

    @Test
    public void aSignedInMemberSignsOutFromTheSettings() {
        AppStart.agreed();
        ScreenSupport.signIn();
        UserSetActivity screen = open();
        View logout = screen.findViewById(R.id.out);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        // The confirmation is taken as the latest dialog Robolectric recorded, so no other dialog
        // may appear between the click and this read.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is drained so the work behind the positive button has run before the login
        // state and the result code are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(UserManager.getInstance().isLoggedIn());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void signedOutTheSettingsOfferNoSignOut() {
        AppStart.agreed();
        // No signIn call precedes this open, so the screen sees a signed-out state.
        assertEquals(View.GONE, open().findViewById(R.id.out).getVisibility());
    }
}
