/*
 * Builds a selectable, scrollable text of the app version, package name, device, system version
 * and device id, all shown in one TextView.
 */
package com.calrevex.main;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrevex.CalrevexApp;

/**
 * The hidden debug screen of the settings: shows the build and device facts that help when a
 * problem is reported (app version, device, system version, device id).
 */
public class TestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder info = new StringBuilder();
        try {
            // A failed package lookup writes a dash in place of the version instead of leaving the
            // screen.
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            info.append("版本: ").append(pi.versionName).append(" (").append(pi.versionCode).append(")\n");
        } catch (Exception e) {
            info.append("版本: -\n");
        }
        info.append("包名: ").append(getPackageName()).append('\n');
        info.append("设备: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n');
        info.append("系统: Android ").append(Build.VERSION.RELEASE)
                .append(" (API ").append(Build.VERSION.SDK_INT).append(")\n");
        // The device id line is only added when the application is a CalrevexApp.
        if (getApplication() instanceof CalrevexApp) {
            CalrevexApp app = (CalrevexApp) getApplication();
            info.append("设备ID: ").append(app.deviceId).append('\n');
        }
        TextView text = new TextView(this);
        // A padding of 16 dp converted to pixels, for example 32 px at density 2.0.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setTextIsSelectable(true);
        text.setText(info);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
        setTitle("Test");
    }
}
