/*
 * Base fragment that adds toast helpers and event reporting on top of AppFragmentBase. Both toast
 * overloads return quietly when the fragment has no activity, and the resource overload resolves
 * the string before it delegates to the String overload.
 */
package com.calbefen.base;

import android.widget.Toast;

import java.util.Map;

import com.calrevex.base.EventTracker;

import com.zenvovia.base.AppFragmentBase;

/**
 * Base of the show module's fragments: the app's AppFragmentBase (tab reselect, scroll to top,
 * key presses offered first) plus a short toast.
 */
public class BaseFragment extends AppFragmentBase {
    /**
     * Log tag of the fragment: its class name.
     */
    public final String TAG = getClass().getSimpleName();

    /**
     * Shows message briefly; nothing once the fragment is detached.
     */
    public void showToast(String message) {
        if (getActivity() == null || message == null) {
            return;
        }
        // The toast is built on the application context, not on the activity itself.
        Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the string resource briefly; nothing once the fragment is detached.
     */
    public void showToast(int resId) {
        if (getActivity() == null) {
            return;
        }
        showToast(getActivity().getString(resId));
    }

    /**
     * Reports a custom statistics event with its attributes.
     */
    public void doUmengCustomEvent(String eventId, Map<String, String> attributes) {
        // getActivity() is passed as it is, so it is null when this runs after the fragment is
        // detached.
        EventTracker.onEvent(getActivity(), eventId, attributes);
    }
}
