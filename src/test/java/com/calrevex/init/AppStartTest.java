package com.calrevex.init;

import static org.junit.Assert.*;

import com.calrevex.CalrevexApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startsAfterPrivacyAgreement() {
        CalrevexApp app = AppStart.agreed();
        assertSame(app, CalrevexApp.getAppContext());
    }
}
