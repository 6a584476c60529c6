package com.zenvovia.base.swipebacklibs.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

/**
 * Preference-screen counterpart of SwipeBackActivity, with swiping always enabled.
 */
public class SwipeBackPreferenceActivity extends PreferenceActivity {
    public SwipeBackHelper swipeBackHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.init();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.setSwipeEnabled(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        T v = super.findViewById(id);
        // Before onCreate assigns the helper, the window's own lookup result is returned
        // unchanged.
        if (v == null && swipeBackHelper != null)
            return (T) swipeBackHelper.findViewById(id);
        return v;
    }
}
