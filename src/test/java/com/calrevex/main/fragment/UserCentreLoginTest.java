/*
 * Opens the me tab on a fresh main screen and reaches the user info fragment held by
 * UserCenterFragment. Its click_to_login prompt must be visible. Clicking it must start an intent
 * with the login action, and the package manager must resolve that action to LoginMainActivity.
 * This checks both the intent and the manifest entry behind it.
 */
package com.calrevex.main.fragment;

import static com.calrevex.main.MainScreen.assertShown;
import static com.calrevex.main.MainScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.calrevex.R;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.main.MainScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "me" tab of a signed-out user offers to sign in, and its prompt opens the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreLoginTest {

    @After
    public void tearDown() throws Exception {
        MainScreen.close();
    }

    @Test
    public void signedOutUserCentreOpensTheSignInScreen() throws Exception {
        CalrevexMainActivity main = MainScreen.start();
        tap(main, R.id.side_menu_me);
        assertShown(main, UserCenterFragment.class, 6);
        UserCenterFragment centre = (UserCenterFragment) main.getCurrFragment();
        assertNotNull("the user info page is shown inside the user centre", centre.userInfoFragment);

        View prompt = centre.userInfoFragment.getView().findViewById(R.id.click_to_login);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        // Started activities are cleared first, so the intent read after the click is the one the
        // click produced.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        prompt.performClick();
        MainScreen.idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("tapping the prompt starts the sign-in screen", next);
        assertEquals("com.drarevel.android.intent.action.login", next.getAction());
        // resolveActivity finds the activity declared for the login action, so the sign-in screen
        // is reachable by this intent.
        assertEquals("com.drarevel.account.LoginMainActivity", main.getPackageManager()
                .resolveActivity(next, 0).activityInfo.name);
    }
}
