package com.calbefen.base.swipebacklibs.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

import com.calbefen.base.swipebacklibs.SwipeBackLayout;

/**
 * Same wiring as SwipeBackActivity for a PreferenceActivity, with no doInOnCreate hook and swipe
 * always enabled.
 */
public class SwipeBackPreferenceActivity extends PreferenceActivity implements SwipeBackActivityBase{
    public SwipeBackActivityHelper mHelper;

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        T v = super.findViewById(id);
        // The null check covers lookups made during super.onCreate, before mHelper is assigned.
        if (v == null && mHelper != null)
            return (T) mHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        // Valid only after onCreate; before that mHelper is null.
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate(true);
    }

    @Override
    public void scrollToFinishActivity() {
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

}
