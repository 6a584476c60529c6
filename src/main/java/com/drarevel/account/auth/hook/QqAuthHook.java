package com.drarevel.account.auth.hook;

import android.content.Intent;

/**
 * QQ returns an access token. Results come back through the host activity's onActivityResult,
 * forwarded here.
 */
public interface QqAuthHook extends AuthHook<Void, String> {
    boolean handleActivityResult(int requestCode, int resultCode, Intent data, boolean result);
}
