package com.calbefen.fragment;

import static org.junit.Assert.*;

import androidx.fragment.app.FragmentActivity;

import com.calrevex.init.AppStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The show list opens on Android 14 and later, which refuses a receiver registered without its export flag. */
@RunWith(RobolectricTestRunner.class)
public class ShowListFragmentTest {

    @After
    public void tearDown() {
        System.clearProperty("robolectric.validateReceiverExportFlags");
    }

    @Test
    public void showListOpensUnderTheExportFlagRule() {
        AppStart.agreed();
        // the platform's rule for apps that target Android 14 (as the manifest does)
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShowListFragment list = new ShowListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        assertTrue(list.isAdded());
    }
}
