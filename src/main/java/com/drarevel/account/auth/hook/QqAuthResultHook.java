package com.drarevel.account.auth.hook;

import android.content.Intent;

/**
 * Same activity-result entry point as QqAuthHook, but without a return value.
 */
public interface QqAuthResultHook extends AuthHook<Void, String> {
    void handleActivityResult(int requestCode, int resultCode, Intent data, boolean result);
}
