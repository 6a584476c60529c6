/*
 * Gives MSI APIs the activity of the container a call comes from, or null.
 */
package com.meituan.msi.context;

import android.app.Activity;

/**
 * The container an API call comes from: its activity (null when it has none).
 */
public interface MsiContext {

    Activity getActivity();
}
