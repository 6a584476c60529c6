package com.zenvovia.base.swipebacklibs.app;

import android.os.Bundle;
import android.view.View;

import com.zenvovia.base.AbstractBaseActivity;
import com.zenvovia.base.swipebacklibs.SwipeBackLayout;

/**
 * Base activity that attaches a swipe-back helper. Subclasses customise it through enableSwipe and
 * doInOnCreate rather than by replacing onCreate.
 */
public class SwipeBackActivity extends AbstractBaseActivity {
    public SwipeBackHelper mHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the helper is created, so doInOnCreate overrides must not touch mHelper or
        // getSwipeBackLayout.
        doInOnCreate();
        mHelper = new SwipeBackHelper(this);
        mHelper.init();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Applied in onPostCreate, after subclass onCreate work is done, so enableSwipe may depend
        // on state set there.
        mHelper.setSwipeEnabled(enableSwipe());
    }

    public boolean enableSwipe() {
        return true;
    }

    public void doInOnCreate() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        T v = super.findViewById(id);
        // mHelper is null until onCreate creates it; until then only the window's own lookup
        // result is returned.
        if (v == null && mHelper != null)
            return (T) mHelper.findViewById(id);
        return v;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    public void scrollToFinishActivity() {
        getSwipeBackLayout().scrollToFinish();
    }
}
