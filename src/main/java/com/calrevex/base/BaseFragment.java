/*
 * Adds event tracking to the shared base fragment: each event goes to EventTracker with the
 * fragment's activity. An empty or null label falls back to the event id.
 */
package com.calrevex.base;

import android.text.TextUtils;

/**
 * Base of the app's fragments; the same as the show module's base fragment (tab reselect, scroll
 * to top, key presses offered first, a short toast).
 */
public class BaseFragment extends com.calbefen.base.BaseFragment {

    /** Tracks the event with the label, or with the event id when the label is empty. */
    public void doUmengCustomEvent(String eventId, String label) {
        EventTracker.onEvent(getActivity(), eventId, TextUtils.isEmpty(label) ? eventId : label);
    }
}
