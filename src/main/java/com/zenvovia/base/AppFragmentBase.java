/*
 * Gives every app fragment a TAG and three hooks the host activity can call: re-selection of its
 * tab, scroll to top, and first refusal of key presses. All three do nothing by default, so
 * subclasses override only the ones they need.
 */
package com.zenvovia.base;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's tab and page fragments: the host tells it when its tab is selected again,
 * asks it to scroll back to the top, and offers it key presses first.
 */
public class AppFragmentBase extends Fragment {
    /**
     * Log and request tag of the fragment: its class name.
     */
    public final String TAG = getClass().getSimpleName();

    /**
     * The fragment's tab was selected.
     */
    public void onSelectFragment() {
    }

    /**
     * Scrolls the fragment's content back to its start.
     */
    public void scrollToTop() {
    }

    /**
     * A key press offered by the host activity; true when the fragment consumed it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false by default leaves the key for the host activity to handle.
        return false;
    }
}
