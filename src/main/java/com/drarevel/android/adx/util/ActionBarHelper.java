/*
 * Replaces an activity's action bar content with an ActionBarCustomView wired to the given
 * listener and returns that view so the caller can update it later; returns null when the activity
 * has no action bar.
 */
package com.drarevel.android.adx.util;

import android.content.Context;

import androidx.appcompat.app.ActionBar;

import com.drarevel.android.adx.web.ActionBarCustomView;
import com.drarevel.android.adx.web.ActionBarListener;

public class ActionBarHelper {


    public static ActionBarCustomView setupCustomActionBar(Context context,
            ActionBarListener listener, ActionBar actionBar, CharSequence title) {
        if (actionBar == null) {
            return null;
        }
        // Turning off the home, up and title displays hides the stock widgets, so only the custom
        // view shows.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        // replaces the default bar content with the custom view
        ActionBarCustomView defaultCustomView = new ActionBarCustomView(context, null, 0);
        defaultCustomView.setCustomActionBarEvent(listener);
        actionBar.setCustomView(defaultCustomView);
        return defaultCustomView;
    }
}
