/*
 * The callback pair for an activity started for an API: onActivityResult with the result code and
 * data, or onFail with a code and message.
 */
package com.meituan.msi.context;

import android.content.Intent;

/**
 * Result of an activity an API started.
 */
public interface ActivityCallback {

    void onActivityResult(int resultCode, Intent data);

    void onFail(int code, String message);
}
