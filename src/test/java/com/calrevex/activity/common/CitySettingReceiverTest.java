package com.calrevex.activity.common;

import static org.junit.Assert.*;

import android.content.Intent;

import com.calrevex.init.AppStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The city choice opens on Android 14 and later, which refuses a receiver registered without its export flag. */
@RunWith(RobolectricTestRunner.class)
public class CitySettingReceiverTest {

    @After
    public void tearDown() {
        System.clearProperty("robolectric.validateReceiverExportFlags");
    }

    @Test
    public void cityChoiceOpensUnderTheExportFlagRule() throws Exception {
        AppStart.agreed();
        // the platform's rule for apps that target Android 14 (as the manifest does)
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        // as the splash opens it on a first start
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CitySettingActivity.class);
        intent.putExtra("fromWhere", "CoverActivity");
        CitySettingActivity screen = Robolectric.buildActivity(CitySettingActivity.class, intent).setup().get();
        assertFalse(screen.isFinishing());
    }
}
