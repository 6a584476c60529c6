/*
 * Behaves exactly as LoginActivity and only keeps a process-wide flag that is true from creation
 * until destruction.
 */
package com.calrevex.wala;

import android.os.Bundle;

/**
 * Login offered when the phone number of a known user was found ("USER_PHONE" extra); the extras
 * go on to the login screen. isRunning keeps a second one from being opened meanwhile.
 */
public class LoginShortcutActivity extends LoginActivity {

    public static boolean isRunning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already true while the login screen is being
        // launched.
        isRunning = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }
}
