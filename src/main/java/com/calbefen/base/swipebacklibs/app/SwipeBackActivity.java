package com.calbefen.base.swipebacklibs.app;

import android.os.Bundle;
import android.view.View;

import com.calbefen.base.AbstractBaseActivity;
import com.calbefen.base.swipebacklibs.SwipeBackLayout;

/**
 * Swipe-back base activity. Subclasses may override doInOnCreate and enableSwipe; the helper
 * exists only after onCreate.
 */
public class SwipeBackActivity extends AbstractBaseActivity implements SwipeBackActivityBase {
    public SwipeBackActivityHelper mHelper;

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // The swipe layout is searched only when the activity's own hierarchy has no match and the
        // helper has already been created.
        T v = super.findViewById(id);
        if (v == null && mHelper != null)
            return (T) mHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before mHelper is set, so overrides must not call getSwipeBackLayout.
        doInOnCreate();
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }

    public void doInOnCreate() {

    }

    public boolean enableSwipe() {
        return true;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // enableSwipe() is read once here; returning false keeps the window from switching
        // translucency on edge touch.
        mHelper.onPostCreate(enableSwipe());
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
