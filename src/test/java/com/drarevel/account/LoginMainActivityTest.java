package com.drarevel.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.calrevex.base.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginMainActivityTest {

    @Test
    public void loginScreenShowsPasswordTab() {
        Intent intent = new Intent("com.drarevel.android.intent.action.login");
        ActivityController<LoginMainActivity> c = Robolectric.buildActivity(LoginMainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        LoginMainActivity a = c.get();
        assertEquals(View.VISIBLE, a.passwordLayout.getVisibility());
        assertEquals(View.GONE, a.phoneLayout.getVisibility());
    }
}
